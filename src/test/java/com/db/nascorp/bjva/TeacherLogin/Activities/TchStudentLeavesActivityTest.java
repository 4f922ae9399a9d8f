/*
 * Tests the class teacher's view of students' leave requests, which are sorted into pending,
 * approved and rejected tabs. A details screen opened from a pending row approves the leave, or
 * rejects it once a remark is given, and then a freshly opened list appears; the test follows each
 * leave from tab to tab through these lists. A failing list request must still close the progress
 * dialog and show a message.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.noData;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TchStudentLeavesActivityTest extends ServerTestSupport {

    /** Selects a tab (0 pending, 1 approved, 2 rejected) once the leaves have loaded; returns its list. */
    private static RecyclerView tab(TchStudentLeavesActivity leaves, int tab) {
        RecyclerView list = leaves.findViewById(R.id.rv_student_leaves);
        // An adapter or the no-data view shows that the first load has finished, so the tab is
        // selected and read only after a completed load.
        assertTrue(waitFor(() -> list.getAdapter() != null || noData(leaves, R.id.ll_parent)));
        ((TabLayout) leaves.findViewById(R.id.simpleTabLayout)).getTabAt(tab).select();
        return list;
    }

    private static TchStudentLeaveDetailsActivity open(TchStudentLeavesActivity leaves, int row) {
        // Always opens from the pending tab, so the row index counts pending leaves only.
        Rows.row(tab(leaves, 0), row).findViewById(R.id.cv_Student).performClick();
        return openNext(leaves, TchStudentLeaveDetailsActivity.class);
    }

    @Test
    public void classTeacherRejectsOneLeaveWithAReasonAndApprovesTheOther() {
        TchStudentLeavesActivity leaves = openFromDashboard(loginAs("teacher", "teacher123"), "leaveEmp", TchStudentLeavesActivity.class);
        RecyclerView pending = tab(leaves, 0);
        assertEquals(List.of("Diya Patel", "Kabir Singh"), texts(pending, R.id.tv_name));
        assertEquals("18-07-2024 To 19-07-2024", texts(pending, R.id.tv_date).get(0));

        TchStudentLeaveDetailsActivity details = open(leaves, 0);
        assertEquals("Reason : Fever", ((TextView) details.findViewById(R.id.tv_reason)).getText().toString());
        details.findViewById(R.id.btn_reject).performClick();
        // A rejection with an empty remark is refused with a toast; the second press below, after
        // a remark is entered, goes through.
        assertTrue(waitFor(() -> "Please give a reason for rejecting".equals(ShadowToast.getTextOfLatestToast())));
        ((TextView) details.findViewById(R.id.et_remarks)).setText("No medical note");
        details.findViewById(R.id.btn_reject).performClick();

        // The rejection returns to a new leave list, where only the other student is still
        // pending.
        TchStudentLeavesActivity after = openNext(details, TchStudentLeavesActivity.class);
        assertEquals(List.of("Kabir Singh"), texts(tab(after, 0), R.id.tv_name));
        TchStudentLeaveDetailsActivity second = open(after, 0);
        second.findViewById(R.id.btn_approve).performClick();

        TchStudentLeavesActivity last = openNext(second, TchStudentLeavesActivity.class);
        // With nothing pending, the list gets no adapter and the no-data view is shown instead.
        assertNull(tab(last, 0).getAdapter());
        assertTrue(noData(last, R.id.ll_parent));
        // The rejection remark appears as the rejected leave's reason; the approved leave reads
        // "Reason : Approved" and comes first in tab 1, ahead of an earlier approved leave.
        assertEquals("Reason : No medical note", texts(tab(last, 2), R.id.tv_reason).get(0));
        assertEquals(List.of("Kabir Singh", "Aarav Sharma"), texts(tab(last, 1), R.id.tv_name).subList(0, 2));
        assertEquals("Reason : Approved", texts(tab(last, 1), R.id.tv_reason).get(0));
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        whileFailing("/gw/mob/empStuLeaves", () -> {
            TchStudentLeavesActivity leaves = openFromDashboard(loginAs("teacher", "teacher123"), "leaveEmp", TchStudentLeavesActivity.class);
            assertTrue(waitFor(() -> leaves.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
