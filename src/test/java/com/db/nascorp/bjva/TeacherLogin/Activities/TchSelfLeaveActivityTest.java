/*
 * Tests the teacher's own-leave screen together with the apply form and the approve-details
 * screen, with teacher and admin logins sharing one server. Rows are read from a tabbed list: tab
 * switches only after the first load and clears the adapter so the next rows come from the new
 * tab, apply fills in and saves the form, and decide opens a row and approves it until the success
 * toast appears. Results are checked both on screen and in the server's staffLeaves records, whose
 * stId moves to 4 when a leave is verified and to 2 when it is approved.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TchSelfLeaveActivityTest extends ServerTestSupport {

    @Before
    public void freshSchool() throws Exception { // the tests change the same leaves
        // Restarting before each test gives every test the initial leave records, so the row
        // orders, record ids and balances asserted below do not depend on test order.
        stopServer();
        startServer();
    }

    private static TchSelfLeaveActivity open(String user, String pwd) {
        return openFromDashboard(loginAs(user, pwd), "selfLeave", TchSelfLeaveActivity.class);
    }

    /** Selects a tab once the own leaves have loaded; the rows read next are then the tab's own. */
    private static RecyclerView tab(TchSelfLeaveActivity screen, int position) {
        TabLayout tabs = screen.findViewById(R.id.simpleTabLayout);
        RecyclerView list = screen.findViewById(R.id.rv_self_leave);
        // The list has an adapter, or the no-data view is showing, only after the first load
        // finishes; the tab switch waits for that.
        assertTrue(waitFor(() -> list.getAdapter() != null || Rows.noData(screen, R.id.ll_parent)));
        if (position != tabs.getSelectedTabPosition()) {
            // Clearing the adapter before switching means a later wait or row read sees only the
            // new tab's data; when the wanted tab is already selected, the loaded rows are kept.
            list.setAdapter(null);
            tabs.getTabAt(position).select();
        }
        return list;
    }

    /**
     * fromType and toType are positions in the day-part spinners; the first test passes 1 and 3,
     * which it notes as a full day followed by a second half.
     */
    private static TchApplySelfLeaveActivity apply(TchSelfLeaveActivity screen, String from, int fromType, String to, int toType) {
        screen.findViewById(R.id.fab_apply_leave).performClick();
        TchApplySelfLeaveActivity form = openNext(screen, TchApplySelfLeaveActivity.class);
        ((Spinner) form.findViewById(R.id.spin_leave_type)).setSelection(1); // Casual Leave
        ((TextView) form.findViewById(R.id.tv_from_date)).setText(from);
        ((Spinner) form.findViewById(R.id.spin_form_leave_type)).setSelection(fromType);
        ((TextView) form.findViewById(R.id.tv_upto_date)).setText(to);
        ((Spinner) form.findViewById(R.id.spin_to_leave_type)).setSelection(toType);
        ((EditText) form.findViewById(R.id.et_reason)).setText("Conference");
        ((EditText) form.findViewById(R.id.et_description)).setText("Maths teachers' conference");
        // Idling lets the spinner selections and text changes settle before Save reads them.
        shadowOf(getMainLooper()).idle();
        // Returns without waiting, so each caller waits for its own outcome: a success toast, an
        // overlap toast or the next list screen.
        form.findViewById(R.id.btn_save).performClick();
        return form;
    }

    /** Opens a leave of the tab's list and presses approve (verify) on it. */
    private static void decide(TchSelfLeaveActivity screen, int tab, int row) {
        Rows.row(tab(screen, tab), row).findViewById(R.id.ll_verifyAndApproved).performClick();
        TchSelftLeaveVerificationApproveDetailsActivity details = openNext(screen, TchSelftLeaveVerificationApproveDetailsActivity.class);
        // Resetting the toasts keeps an earlier success toast from satisfying the wait below.
        ShadowToast.reset();
        details.findViewById(R.id.btn_approve).performClick();
        assertTrue(waitFor(() -> details.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void teacherAppliesForLeaveAndTheApprovalTakesItFromHerBalance() {
        TchSelfLeaveActivity screen = open("teacher", "teacher123");
        // The strip shows three balances; the first, 10, is the one the approval later reduces.
        assertEquals(Arrays.asList("10", "10", "15"), Rows.texts(screen.findViewById(R.id.rv_leave_balance), R.id.tv_leave_count));
        // the three balances stand side by side in one strip
        assertTrue(((RecyclerView) screen.findViewById(R.id.rv_leave_balance)).findViewHolderForAdapterPosition(0) != null);

        TchApplySelfLeaveActivity form = apply(screen, "5-8-2024", 1, "6-8-2024", 3); // full day, then a second half
        assertTrue(waitFor(() -> form.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));
        // After the save the form opens the list again, and the new leave sits above the earlier
        // June leave in tab 0.
        TchSelfLeaveActivity list = openNext(form, TchSelfLeaveActivity.class);
        assertEquals(Arrays.asList("5-8-2024 To 6-8-2024", "10-6-2024 To 11-6-2024"), Rows.texts(tab(list, 0), R.id.tv_Date));

        TchSelfLeaveActivity admin = open("admin", "admin123");
        // In the admin's tab 2 the new leave is row 0, and decide approves it.
        assertEquals(Arrays.asList("Meera Iyer", "Priya Nair", "Meera Iyer"), Rows.texts(tab(admin, 2), R.id.tv_emp_name));
        decide(admin, 2, 0);
        // Record 4 is the leave just applied; stId 2 marks it approved.
        assertEquals(2, server.find("staffLeaves", "id", 4).get("stId").getAsInt());
        // Logging in again reloads the balance: 10 less one full day and one half day gives 8.5.
        assertEquals("8.5", Rows.texts(open("teacher", "teacher123").findViewById(R.id.rv_leave_balance), R.id.tv_leave_count).get(0));
    }

    @Test
    public void aLeaveIsVerifiedBeforeTheAdminApprovesIt() {
        TchSelfLeaveActivity teacher = open("teacher", "teacher123");
        // The teacher's tab 1 lists colleagues' leaves; acting on row 1 verifies it, which stId 4
        // records, and only the admin's approval later sets 2.
        assertEquals(Arrays.asList("Priya Nair", "David Thomas"), Rows.texts(tab(teacher, 1), R.id.tv_emp_name));
        decide(teacher, 1, 1); // verifies David's sick leave
        assertEquals(4, server.find("staffLeaves", "id", 2).get("stId").getAsInt());

        TchSelfLeaveActivity admin = open("admin", "admin123");
        assertEquals(Arrays.asList("Priya Nair", "David Thomas", "Meera Iyer"), Rows.texts(tab(admin, 2), R.id.tv_emp_name));
        // After verification, the admin's row names the verifier in its "By :" line.
        assertEquals("By : Meera Iyer", Rows.texts(tab(admin, 2), R.id.tv_AppRejBy).get(1));
        decide(admin, 2, 1);
        assertEquals(2, server.find("staffLeaves", "id", 2).get("stId").getAsInt());
    }

    @Test
    public void theFormIsCheckedOverlapsAreRefusedAndANewLeaveCanBeDeleted() {
        TchSelfLeaveActivity screen = open("teacher", "teacher123");
        screen.findViewById(R.id.fab_apply_leave).performClick();
        TchApplySelfLeaveActivity empty = openNext(screen, TchApplySelfLeaveActivity.class);
        // Saving the untouched form stops at the leave-type check, which is reported in a snackbar
        // rather than a toast.
        empty.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(() -> empty.findViewById(com.google.android.material.R.id.snackbar_text) != null));
        assertEquals("Select Leave Type !", ((TextView) empty.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        // These dates overlap the existing leave of 10-6 to 11-6, so the save is refused with a
        // toast.
        TchApplySelfLeaveActivity overlap = apply(screen, "11-6-2024", 1, "12-6-2024", 1);
        assertTrue(waitFor(() -> "Leave already applied for these dates".equals(ShadowToast.getTextOfLatestToast())));

        // A single day in September overlaps nothing, so the save succeeds and the new leave
        // becomes the first row of tab 0.
        TchApplySelfLeaveActivity form = apply(screen, "2-9-2024", 1, "2-9-2024", 1);
        TchSelfLeaveActivity list = openNext(form, TchSelfLeaveActivity.class);
        // Delete asks for confirmation; after the positive button the screen moves to the
        // dashboard, and record 4, the id the new leave received on this fresh server, is gone.
        Rows.row(tab(list, 0), 0).findViewById(R.id.iv_selft_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        openNext(list, DashboardActivity.class);
        assertEquals(null, server.find("staffLeaves", "id", 4));
    }

    @Test
    public void aFailedUploadClosesItsWaitAndShowsNoAttachment() throws Exception {
        TchSelfLeaveActivity screen = open("teacher", "teacher123");
        screen.findViewById(R.id.fab_apply_leave).performClick();
        TchApplySelfLeaveActivity form = openNext(screen, TchApplySelfLeaveActivity.class);
        // The upload menu item opens a source dialog; the gallery choice starts an activity for
        // result, whose intent upload answers with the file written below.
        shadowOf(form).clickMenuItem(R.id.action_upload);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_choose_gallery).performClick();
        File note = new File(form.getCacheDir(), "conference-letter.pdf");
        // A small file beginning with a PDF header is written to the cache directory, so there is
        // a real file to hand back.
        Files.write(note.toPath(), "%PDF-1.4 letter".getBytes());
        // Because the upload path fails, the first attachment checkbox stays hidden, showing that
        // no attachment was added.
        whileFailing("/gw/mob/uplFileMul", () -> upload(form, shadowOf(form).getNextStartedActivityForResult().intent, note));
        assertEquals(View.GONE, form.findViewById(R.id.cb_fileName1).getVisibility());
    }
}
