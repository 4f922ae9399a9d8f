/*
 * Robolectric tests for a student's leave application. The form is reached from the leave list
 * through its add button, filled through the date pickers, the text fields and an attachment
 * picker, and then submitted to the test server. The static field shown keeps the list size seen
 * before the form opened, so the success case can expect exactly one new row afterwards. Other
 * cases check the order of the validation toasts, the refusal of overlapping dates, closing the
 * wait dialog when the submit endpoint fails, and that a denied camera permission is not requested
 * again at once.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplyLeaveTest extends ServerTestSupport {

    /**
     * Item count of the leave list, set on every openApplyForm call and read after a submit to
     * expect one more row.
     */
    private static int shown;

    /**
     * Waits for the leave list adapter so its count is stable, stores that count in shown, then
     * taps the add button and returns the apply form that opens.
     */
    private ApplyLeaveActivity openApplyForm() {
        ApplyLeaveListActivity list = openFromDashboard(loginAs("student", "student123"), "leaveStu", ApplyLeaveListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_leaves);
        assertTrue(waitFor(() -> rv.getAdapter() != null));
        shown = rv.getAdapter().getItemCount();
        list.findViewById(R.id.fab_apply_leave).performClick();
        return openNext(list, ApplyLeaveActivity.class);
    }

    /**
     * month is 1-based here, because DatePickerDialog.updateDate takes a 0-based month: September
     * is passed as 9 and set as 8. The year is fixed at 2024.
     */
    private static void pickDate(ApplyLeaveActivity apply, int id, int month, int day) {
        apply.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the picker's callback has written the date into the field
        // before the next step.
        shadowOf(getMainLooper()).idle();
    }

    private static void submitAndExpectToast(ApplyLeaveActivity apply, int text) {
        // Clears earlier toasts so a message left over from a previous submit cannot satisfy the
        // wait.
        ShadowToast.reset();
        apply.findViewById(R.id.btn_submit).performClick();
        String expected = apply.getString(text);
        assertTrue(waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void studentAppliesForLeaveWithAnAttachmentAndSeesItListed() throws Exception {
        ApplyLeaveActivity apply = openApplyForm();
        // At least two leaves are expected in this account's list before applying.
        assertTrue(shown >= 2);
        pickDate(apply, R.id.et_dateFrom, 9, 10);
        pickDate(apply, R.id.et_date, 9, 12);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Grandmother's visit");
        ((EditText) apply.findViewById(R.id.et_desc)).setText("Travelling to the airport");
        apply.findViewById(R.id.tv_attachment1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_choose_gallery).performClick();
        File note = new File(apply.getCacheDir(), "parent-note.pdf");
        Files.write(note.toPath(), "%PDF-1.4 note".getBytes());
        // Answers the activity started by the gallery choice with the cached file's URI, as if the
        // user had picked that file.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(note)));
        // The upload counts as done once the latest dialog is a SweetAlertDialog of SUCCESS_TYPE.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE));
        submitAndExpectToast(apply, R.string.leaveApplySuccessfully);

        // A successful submit moves on to a new leave list activity.
        ApplyLeaveListActivity list = openNext(apply, ApplyLeaveListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_leaves);
        // Waits for the new count and for row 0 to be bound, since the next lines read its views;
        // the new leave is expected at the top.
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == shown + 1 && rv.findViewHolderForAdapterPosition(0) != null));
        // The dates picked as month 9, days 10 and 12, appear in dd-MM-yyyy form joined by "to".
        assertEquals("10-09-2024 to 12-09-2024", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("Reason : Grandmother's visit", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_leaveReason)).getText().toString());
        // Looks up the leave whose id is one below the value nextId gives for the collection,
        // taken here as the leave just stored.
        JsonObject saved = server.find("studentLeaves", "id", server.nextId("studentLeaves", "id") - 1);
        assertEquals(101, saved.get("sid").getAsInt());
        assertEquals("parent-note.pdf", saved.getAsJsonObject("attachment").get("filename").getAsString());
    }

    @Test
    public void emptyDatesReasonOrDescriptionAndOverlappingDatesAreRefused() {
        ApplyLeaveActivity apply = openApplyForm();
        // Stored leave count before any submit; the last assertion uses it to prove that none of
        // the refused submits stored anything.
        int before = server.list("studentLeaves").size();
        // The checks come in a fixed order: both dates, then reason, then description, then
        // overlap. Each field is filled only after its own message has been seen.
        submitAndExpectToast(apply, R.string.PleaseSelectDate);
        pickDate(apply, R.id.et_dateFrom, 7, 7);
        submitAndExpectToast(apply, R.string.PleaseSelectDate);
        pickDate(apply, R.id.et_date, 7, 9);
        submitAndExpectToast(apply, R.string.pleaseFillReason);
        // Besides the toast, the empty reason field carries the same text as its error.
        assertEquals(apply.getString(R.string.pleaseFillReason), ((EditText) apply.findViewById(R.id.et_reason)).getError().toString());
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Fever");
        submitAndExpectToast(apply, R.string.pleaseFillDesc);
        // the student's approved leave of 8 July overlaps 7 - 9 July
        ((EditText) apply.findViewById(R.id.et_desc)).setText("Down with fever");
        // Every field is valid now, so only the overlap check is left to refuse this submit.
        submitAndExpectToast(apply, R.string.alreadyApplyThisLeave);
        assertEquals(before, server.list("studentLeaves").size());
    }

    @Test
    public void aServerErrorOnSubmitClosesTheWaitDialogWithAMessage() {
        ApplyLeaveActivity apply = openApplyForm();
        pickDate(apply, R.id.et_dateFrom, 11, 4);
        pickDate(apply, R.id.et_date, 11, 5);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Wedding");
        ((EditText) apply.findViewById(R.id.et_desc)).setText("Cousin's wedding");
        // The fields are filled before whileFailing so that only the submit runs inside it.
        whileFailing("/gw/mob/stuApplyLeave", () -> {
            submitAndExpectToast(apply, R.string.somethingwentwrong);
            // The wait dialog must close as well; the toast appearing is not enough.
            assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        });
    }

    @Test
    public void aDeniedCameraIsNotAskedForAgainAtOnce() {
        ApplyLeaveActivity apply = openApplyForm();
        apply.findViewById(R.id.tv_attachment1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera).performClick();
        // The last permission request the shadow recorded after tapping the camera icon.
        ShadowActivity.PermissionsRequest asked = shadowOf(apply).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Delivers a denial straight to the activity's permission callback.
        apply.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The very same request object is still the last one, so the denial did not start a new
        // request.
        assertSame(asked, shadowOf(apply).getLastRequestedPermission());
    }
}
