/*
 * Tests the teacher's student list with its paging and filter dialog, and the bottom sheet of
 * pending photo-change approvals, against the shared test server. Helpers find the sheet among the
 * activity's fragments, open it until it is attached, and fill in the filter dialog. Some tests
 * add students or requests to the server data before opening the screen, and one of them trims its
 * additions away again.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.bjva.TeacherLogin.TabsAdapters.MyBottomSheet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TchMyStudentActivityTest extends ServerTestSupport {

    /**
     * Returns the first MyBottomSheet attached to the activity, or null while none is attached.
     */
    private static MyBottomSheet sheet(TchMyStudentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyBottomSheet) {
                return (MyBottomSheet) f;
            }
        }
        return null;
    }

    /**
     * Polls until the sheet is attached. It clicks the students menu item only while no sheet
     * exists, so a second sheet is never opened, and returns the approvals list inside the sheet's
     * dialog.
     */
    private static RecyclerView approvals(TchMyStudentActivity screen) {
        assertTrue(waitFor(() -> {
            if (sheet(screen) == null) {
                shadowOf(screen).clickMenuItem(R.id.action_students);
            }
            return sheet(screen) != null;
        }));
        return sheet(screen).getDialog().findViewById(R.id.RV_profile_approval);
    }

    /**
     * Opens the filter dialog and selects the class. A section position of 0 leaves the section
     * spinner untouched, and the text goes into the free-text field before update is clicked.
     */
    private static void filter(TchMyStudentActivity screen, int classPosition, int sectionPosition, String fts) {
        shadowOf(screen).clickMenuItem(R.id.action_filletr);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spin_class)).setSelection(classPosition);
        // Idles so the class selection callback runs before the section spinner is set.
        shadowOf(getMainLooper()).idle();
        if (sectionPosition > 0) {
            ((Spinner) dialog.findViewById(R.id.spin_section)).setSelection(sectionPosition);
            shadowOf(getMainLooper()).idle();
        }
        ((EditText) dialog.findViewById(R.id.et_fts)).setText(fts);
        dialog.findViewById(R.id.btn_update).performClick();
    }

    @Test
    public void teacherPagesFiltersAndOpensHerStudents() {
        for (int roll = 2; roll <= 17; roll++) { // VII-A grows to 17: her 22 students fill a page of 20 and two more
            // Each copy of student 106 gets sid 200+roll, so rolls 2 to 17 add sids 202 to 217.
            JsonObject st = server.find("students", "sid", 106).deepCopy();
            st.addProperty("sid", 200 + roll);
            st.addProperty("name", "Student " + roll);
            st.addProperty("rollNo", roll);
            server.list("students").add(st);
        }
        TchMyStudentActivity screen = openFromDashboard(loginAs("teacher", "teacher123"), "myStu", TchMyStudentActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_MyStudent);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        RecyclerView.Adapter<?> first = list.getAdapter();
        // Only the first 20 of the 22 students arrive on the first page.
        assertEquals(20, first.getItemCount());
        assertEquals("Aarav Sharma", ((TextView) Rows.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Diya Patel", ((TextView) Rows.row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Kabir Singh", ((TextView) Rows.row(list, 2).findViewById(R.id.tv_name)).getText().toString());
        // The same adapter instance must remain, showing that loading did not replace the list.
        assertSame(first, list.getAdapter()); // the screen stays on its first page
        list.scrollToPosition(19); // the last row adds the next page below the first
        // The next page is appended to the first adapter, so its count grows from 20 to 22 and row
        // 0 stays the same.
        assertTrue(waitFor(() -> first.getItemCount() == 22));
        assertEquals(Arrays.asList("Student 16", "Student 17"), Rows.texts(list, R.id.tv_name).subList(20, 22));
        assertEquals("Aarav Sharma", ((TextView) Rows.row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        // Placeholder class, no section and empty text together are refused with a toast.
        filter(screen, 0, 0, "");
        assertEquals("Please select at least one filter !", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        filter(screen, 0, 0, "gupta");
        // Free text alone is enough to filter, and "gupta" leaves one student.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(Collections.singletonList("Ananya Gupta"), Rows.texts(list, R.id.tv_name));
        filter(screen, 1, 2, ""); // class VI, section B
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("Ananya Gupta", "Rohan Das"), Rows.texts(list, R.id.tv_name));

        Rows.row(list, 1).findViewById(R.id.cv_Student).performClick();
        TchMyStudentDetailsActivity details = openNext(screen, TchMyStudentDetailsActivity.class);
        // The details screen shows class and section together, and the admission number for the
        // tapped student.
        assertEquals("Class-Sec. : VI : B", ((TextView) details.findViewById(R.id.tv_class_section)).getText().toString());
        assertEquals("Add. No. : GV-2019-105", ((TextView) details.findViewById(R.id.tv_enroll)).getText().toString());
    }

    @Test
    public void teacherApprovesAPhotoChangeAndItLeavesThePendingList() {
        TchMyStudentActivity screen = openFromDashboard(loginAs("teacher", "teacher123"), "myStu", TchMyStudentActivity.class);
        RecyclerView pending = approvals(screen);
        assertEquals(Arrays.asList("Diya Patel (GV-2019-102)", "Kabir Singh (GV-2019-103)"), Rows.texts(pending, R.id.tv_name_enroll));

        // Tapping a row opens an approve dialog, and the approval then needs a confirm in the
        // SweetAlert dialog.
        Rows.row(pending, 0).findViewById(R.id.cv_Student).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_approve).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(waitFor(() -> screen.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));
        // The request's statusId becomes 2, and the student's img becomes the server URL of the
        // approved file.
        assertEquals(2, server.find("proImgReqs", "id", 1).get("statusId").getAsInt());
        assertEquals(server.url("/files/logo.png"), server.find("students", "sid", 102).get("img").getAsString());

        // After approving, the screen moves on to the dashboard, and reopening the student screen
        // from there reloads the pending list.
        DashboardActivity dashboard = openNext(screen, DashboardActivity.class);
        TchMyStudentActivity again = openFromDashboard(dashboard, "myStu", TchMyStudentActivity.class);
        assertEquals(Collections.singletonList("Kabir Singh (GV-2019-103)"), Rows.texts(approvals(again), R.id.tv_name_enroll));
    }

    @Test
    public void theApprovalsSheetAddsItsNextPageBelowTheFirst() {
        JsonArray requests = server.list("proImgReqs");
        // Copies request index 1 under ids 3 to 21, which is 19 copies plus the 2 originals, so 21
        // requests in all.
        for (int id = 3; id <= 21; id++) { // 21 requests: a page of 20 and one more
            JsonObject request = requests.get(1).getAsJsonObject().deepCopy();
            request.addProperty("id", id);
            requests.add(request);
        }
        try {
            RecyclerView pending = approvals(openFromDashboard(loginAs("teacher", "teacher123"), "myStu", TchMyStudentActivity.class));
            assertTrue(waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 20));
            // Scrolling to the last row of the page of 20 loads the 21st request into the same
            // list, and row 0 stays first.
            pending.scrollToPosition(19);
            assertTrue(waitFor(() -> pending.getAdapter().getItemCount() == 21));
            assertEquals("Diya Patel (GV-2019-102)", ((TextView) Rows.row(pending, 0).findViewById(R.id.tv_name_enroll)).getText().toString());
        } finally {
            // Trims the list back to its first two requests even when an assertion fails.
            while (requests.size() > 2) {
                requests.remove(2);
            }
        }
    }

    @Test
    public void theApprovalsSheetKeepsItsListWhenTheScreenIsRecreated() {
        TchMyStudentActivity opened = openFromDashboard(loginAs("teacher", "teacher123"), "myStu", TchMyStudentActivity.class);
        // Builds a separate controller from the opened screen's intent so the test can call
        // recreate on it.
        ActivityController<TchMyStudentActivity> screen = Robolectric.buildActivity(TchMyStudentActivity.class, opened.getIntent()).setup();
        approvals(screen.get());
        screen.recreate();
        // The recreated activity must still hold the sheet, with the two requests listed.
        assertEquals(Arrays.asList("Diya Patel (GV-2019-102)", "Kabir Singh (GV-2019-103)"),
                Rows.texts(sheet(screen.get()).getDialog().findViewById(R.id.RV_profile_approval), R.id.tv_name_enroll));
    }

    @Test
    public void aClassOrSectionPutBackToItsPlaceholderFiltersNoMore() {
        TchMyStudentActivity screen = openFromDashboard(loginAs("teacher", "teacher123"), "myStu", TchMyStudentActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_MyStudent);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        filter(screen, 1, 2, ""); // class VI, section B
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));

        filter(screen, 0, 0, "");
        assertEquals("Please select at least one filter !", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spin_class)).setSelection(1);
        shadowOf(getMainLooper()).idle();
        ((Spinner) dialog.findViewById(R.id.spin_section)).setSelection(2);
        shadowOf(getMainLooper()).idle();
        ((Spinner) dialog.findViewById(R.id.spin_section)).setSelection(0);
        shadowOf(getMainLooper()).idle();
        dialog.findViewById(R.id.btn_update).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5)); // all of class VI
    }
}
