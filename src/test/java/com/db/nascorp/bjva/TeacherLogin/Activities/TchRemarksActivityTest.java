/*
 * Tests the teacher remarks list and the add-remark form against the shared test server. The first
 * test validates the form step by step, gives one remark to two students and checks the refreshed
 * list. The second test removes a failed upload and attaches another file. It also changes class
 * after picking students and confirms that only the new pick and the attachment reach the saved
 * remark. The last test checks the progress dialog on a failing list request.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.pick;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.select;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.snackbar;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TchRemarksActivityTest extends ServerTestSupport {

    @Test
    public void teacherGivesTwoStudentsARemarkAndSeesBothListed() {
        TchRemarksActivity list = openFromDashboard(loginAs("teacher", "teacher123"), "rem", TchRemarksActivity.class);
        assertEquals(List.of("To : Ananya Gupta", "To : Aarav Sharma"), texts(list.findViewById(R.id.rv_remarks), R.id.tv_student_name));
        list.findViewById(R.id.fab_add_remarks).performClick();
        AddRemarksActivity add = openNext(list, AddRemarksActivity.class);
        Spinner classes = add.findViewById(R.id.spin_class);
        // Classes load asynchronously, so the form is used only once the class adapter exists.
        assertTrue(waitFor(() -> classes.getAdapter() != null));

        shadowOf(add).clickMenuItem(R.id.action_send);
        // Validation messages here appear in a snackbar rather than a toast.
        assertEquals("Please Select Class !!", snackbar(add));
        select(classes, 1);
        Spinner students = add.findViewById(R.id.spin_multi_student);
        // The student spinner is filled after the class is chosen, and the section spinner then
        // shows the class's section.
        assertTrue(waitFor(() -> students.getSelectedItem() != null));
        assertEquals("VI - A", ((Spinner) add.findViewById(R.id.spin_section)).getSelectedItem());
        pick(students, 0, 2);
        shadowOf(add).clickMenuItem(R.id.action_send);
        assertEquals("Please Select Category !!", snackbar(add));
        select(add.findViewById(R.id.spin_category), 1);
        select(add.findViewById(R.id.spin_remarks_type), 1);
        ((TextView) add.findViewById(R.id.et_remarks)).setText("Neat notebook");
        shadowOf(add).clickMenuItem(R.id.action_send);

        TchRemarksActivity after = openNext(add, TchRemarksActivity.class);
        // Each picked student gets a separate remark, and the two new ones are listed above the
        // two older remarks.
        assertEquals(List.of("To : Kabir Singh", "To : Aarav Sharma", "To : Ananya Gupta", "To : Aarav Sharma"),
                texts(after.findViewById(R.id.rv_remarks), R.id.tv_student_name));
        // Category position 1 is shown as Discipline on the newest row.
        assertEquals("Category : Discipline", texts(after.findViewById(R.id.rv_remarks), R.id.tv_desc).get(0));
    }

    /** Attaches a picture through the upload menu's file picker and waits for the upload dialog to close. */
    private static void attach(AddRemarksActivity add, File photo) {
        shadowOf(add).clickMenuItem(R.id.action_upload);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_choose_gallery).performClick();
        // Passes the picker intent the upload dialog just started, together with the file to
        // upload.
        upload(add, shadowOf(add).getNextStartedActivity(), photo);
    }

    @Test
    public void aRemovedFailedUploadAndAnEarlierClassPickDoNotSpoilTheRemark() throws Exception {
        TchRemarksActivity list = openFromDashboard(loginAs("teacher", "teacher123"), "rem", TchRemarksActivity.class);
        list.findViewById(R.id.fab_add_remarks).performClick();
        AddRemarksActivity add = openNext(list, AddRemarksActivity.class);
        Spinner classes = add.findViewById(R.id.spin_class);
        assertTrue(waitFor(() -> classes.getAdapter() != null));

        File first = picture(add, "first.png");
        // This first upload runs while the upload endpoint fails, and its image slot is then
        // removed with the cross button.
        whileFailing("/gw/mob/uplFileMul", () -> attach(add, first));
        add.findViewById(R.id.iv_cross_image1).performClick();
        attach(add, picture(add, "second.png"));
        // Closes the dialog still showing after the second attach.
        ShadowDialog.getLatestDialog().dismiss();

        select(classes, 1);
        Spinner students = add.findViewById(R.id.spin_multi_student);
        assertTrue(waitFor(() -> students.getSelectedItem() != null));
        pick(students, 0, 2);
        // Keeps the current dialog so the wait below can tell when a new dialog, raised by the
        // class change, has opened and closed.
        Dialog before = ShadowDialog.getLatestDialog();
        select(classes, 2); // class VII: the students picked in VI go
        assertTrue(waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing();
        }));
        assertEquals("VII - A", ((Spinner) add.findViewById(R.id.spin_section)).getSelectedItem());
        select(add.findViewById(R.id.spin_category), 1);
        select(add.findViewById(R.id.spin_remarks_type), 1);
        ((TextView) add.findViewById(R.id.et_remarks)).setText("Helpful in class");
        shadowOf(add).clickMenuItem(R.id.action_send);
        // Students picked under class VI were dropped by the class change, so sending is refused.
        assertEquals("Please Select Students !!", snackbar(add));
        pick(students, 0);
        shadowOf(add).clickMenuItem(R.id.action_send);

        TchRemarksActivity after = openNext(add, TchRemarksActivity.class);
        // Position 0 in class VII is the only student picked, and that remark is listed first.
        assertEquals("To : Isha Verma", texts(after.findViewById(R.id.rv_remarks), R.id.tv_student_name).get(0));
        JsonArray remarks = server.list("remarks");
        // Removes the saved remark so other tests keep the original list, and checks that its
        // attachment is not JSON null.
        assertFalse(remarks.remove(remarks.size() - 1).getAsJsonObject().get("attachment").isJsonNull()); // taken back for the other cases
    }

    @Test
    public void aServerErrorClosesTheProgressDialog() {
        DashboardActivity dashboard = loginAs("teacher", "teacher123");
        // Logs in first, so only the remarks load runs while its endpoint fails.
        whileFailing("/gw/mob/empRemarks", () -> {
            TchRemarksActivity screen = openFromDashboard(dashboard, "rem", TchRemarksActivity.class);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> {
                // Advances the main looper 50 ms per poll so the error handling can close the
                // dialog and show the toast.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                return !loading.isShowing();
            }));
            assertEquals(screen.getString(R.string.somethingwentwrong), ShadowToast.getTextOfLatestToast());
        });
    }
}
