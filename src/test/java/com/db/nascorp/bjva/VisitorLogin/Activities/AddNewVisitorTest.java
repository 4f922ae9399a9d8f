/*
 * Tests the visitor-entry form. A returning visitor is looked up by mobile number and the form is
 * filled in from the result, a photo is uploaded through the file picker, and the person to meet
 * is either an employee or a student. Each successful save opens the visitor list, whose first row
 * is checked against the last visitorEntries record on the server. The form's own checks report
 * through a Snackbar, so save waits for the previous Snackbar to go and shows polls for the next
 * one. pickPhoto is static so the kiosk test can reuse it on its own screen.
 */
package com.db.nascorp.bjva.VisitorLogin.Activities;

import static android.os.Looper.getMainLooper;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dk.nodes.filepicker.FilePickerActivity;

@RunWith(RobolectricTestRunner.class)
public class AddNewVisitorTest extends ServerTestSupport {

    /**
     * Set by openForm at the start of each test and read by every instance helper.
     */
    private AddNewVisitorActivity form;

    private void openForm() {
        form = openFromDashboard(loginAs("visitor", "visitor123"), "addVisitor", AddNewVisitorActivity.class);
        // The teacher spinner gets its adapter once the form's lists have loaded; waiting for it
        // means later selections act on a filled spinner.
        assertTrue(waitFor(() -> ((Spinner) form.findViewById(R.id.spin_teacher)).getAdapter() != null));
    }

    @Test
    public void returningVisitorFoundByMobileIsCheckedInToMeetAnEmployee() throws Exception {
        openForm();
        // A known number fills name, company, category and the person last met; the wait is on the
        // name because the fill arrives from a request.
        lookUp("5550401");
        assertTrue(waitFor(() -> "Ramesh Yadav".equals(text(R.id.et_name))));
        assertEquals("Bright Books", text(R.id.et_company));
        assertEquals("Vendor", ((Spinner) form.findViewById(R.id.spin_Category)).getSelectedItem());
        assertEquals("Rajesh Kumar", ((Spinner) form.findViewById(R.id.spin_Student_or_employee)).getSelectedItem());
        pickPhoto();
        set(R.id.et_reason, "Book delivery");
        form.findViewById(R.id.btn_save).performClick();

        View row = firstRow(openNext(form, VisitorListActivity.class));
        assertEquals(": Ramesh Yadav", text(row, R.id.tv_name));
        assertEquals(": Employee (Rajesh Kumar)", text(row, R.id.tv_Meet_Name));
        assertEquals(1, lastEntry().get("vid").getAsInt());  // the same visitor, a new visit
    }

    @Test
    public void lookedUpVisitorSentToPickUpAStudentIsSavedWithOtp() throws Exception {
        openForm();
        lookUp("5550401");  // last met an employee
        assertTrue(waitFor(() -> "Ramesh Yadav".equals(text(R.id.et_name))));
        pickPhoto();
        set(R.id.et_reason, "Pick-up");
        // Spinner index 1 switches to meeting a student, which brings up the student search; the
        // short idle lets that switch settle before typing.
        select(form.findViewById(R.id.spin_teacher), 1);  // to meet a student
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        AutoCompleteTextView student = form.findViewById(R.id.ac_students);
        student.setText("Diya");
        // Typing part of a name loads suggestions; exactly one match is expected before the
        // drop-down is shown and its first entry is completed into the field.
        assertTrue(waitFor(() -> student.getAdapter() != null && student.getAdapter().getCount() == 1));
        student.showDropDown();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        student.setListSelection(0);
        student.performCompletion();
        // Choosing a student shows the parents' image strip, and this visit is saved through the
        // OTP button.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_parant_images).getVisibility());
        form.findViewById(R.id.btn_save_with_otp).performClick();

        View row = firstRow(openNext(form, VisitorListActivity.class));
        assertEquals(": Ramesh Yadav", text(row, R.id.tv_name));
        assertEquals(": Student (Diya Patel)", text(row, R.id.tv_Meet_Name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_OTP_verify).getVisibility());  // pick-up OTP pending
        JsonObject entry = lastEntry();
        // toMeetId 2 goes with the student choice made above, and 102 is the chosen student's id.
        assertEquals(2, entry.get("toMeetId").getAsInt());
        assertEquals(102, entry.get("toMeetStuId").getAsInt());
        assertEquals(0, entry.get("toMeetEmpId").getAsInt());  // the student is not also sent as the employee
        assertTrue(entry.has("pickOtp"));
    }

    @Test
    public void formRefusesMissingPhotoNameReasonOrPersonAndUnknownNumber() throws Exception {
        openForm();
        // The entry count taken first lets the end of the test show that no refused save stored
        // anything.
        int before = server.list("visitorEntries").size();
        // The checks run in order (photo, name, reason, person to meet), so each save stops at the
        // first missing item, and supplying them one at a time walks through every message.
        save();
        assertTrue(shows("Please click Visitor's Photo !"));
        pickPhoto();
        save();
        assertTrue(shows("Name can not be empty !"));
        // An unknown number gives a toast and fills nothing, so the name and contact are typed in
        // by hand.
        lookUp("5559999");
        assertTrue(waitFor(() -> "No visitor with this mobile number !".equals(ShadowToast.getTextOfLatestToast())));
        set(R.id.et_name, "Kiran Rao");
        set(R.id.et_contact, "5550499");
        save();
        assertTrue(shows("Reason can not be empty !"));
        set(R.id.et_reason, "Meeting");
        save();
        assertTrue(shows("Please fill employee Name !"));
        assertEquals(before, server.list("visitorEntries").size());
    }

    @Test
    public void cardPutBackToSelectIsNotSentAndASaveErrorClosesTheWaitDialog() throws Exception {
        openForm();
        lookUp("5550401");
        assertTrue(waitFor(() -> "Ramesh Yadav".equals(text(R.id.et_name))));
        pickPhoto();
        set(R.id.et_reason, "Book delivery");
        Spinner card = form.findViewById(R.id.spin_visitor_card_number);
        // Picking card 1 and then returning to index 0 must leave no card set; the final save
        // checks cardId 0.
        select(card, 1);
        select(card, 0);
        whileFailing("/gw/mob/addVisitorEnt", () -> {
            form.findViewById(R.id.btn_save).performClick();
            // The latest dialog just after the click is this save's wait dialog; it is captured so
            // its closing can be checked after the failure.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> form.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(waitFor(() -> !wait.isShowing()));
        });
        // Once the failure is lifted, the same filled form saves normally without being filled in
        // again.
        form.findViewById(R.id.btn_save).performClick();
        openNext(form, VisitorListActivity.class);
        assertEquals(0, lastEntry().get("cardId").getAsInt());
    }

    private void lookUp(String mobile) {
        set(R.id.search_view, mobile);
        ((EditText) form.findViewById(R.id.search_view)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void set(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void pickPhoto() throws Exception {
        pickPhoto(form);
    }

    /** Chooses a photo from the gallery through the file picker; the screen uploads it. */
    static void pickPhoto(Activity host) throws Exception {
        // Opens the photo source dialog; the gallery choice starts an activity whose intent is
        // checked to target the file picker before upload answers it with a generated PNG.
        host.findViewById(R.id.ll_change_DP).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_choose_gallery).performClick();
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        upload(host, picker, picture(host, "visitor.png"));
    }

    /** Saves once the last message has gone, so that the new one is not queued behind it. */
    private void save() {
        // Idling inside the poll lets an earlier Snackbar time out and leave the view tree; the
        // click waits until no Snackbar text view is found.
        assertTrue(waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return form.findViewById(com.google.android.material.R.id.snackbar_text) == null;
        }));
        form.findViewById(R.id.btn_save).performClick();
    }

    /** The form's Snackbar shows this message. */
    private boolean shows(String message) {
        // Polls with idling until a Snackbar shows exactly this text, so a message still animating
        // in is not missed.
        return waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView bar = form.findViewById(com.google.android.material.R.id.snackbar_text);
            return bar != null && message.equals(bar.getText().toString());
        });
    }

    private String text(int id) {
        // Reads through the decor view, so the whole window is searched.
        return text(form.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View firstRow(VisitorListActivity list) {
        RecyclerView rows = list.findViewById(R.id.rv_visitors);
        // The list is filled by a request, so the first row's view holder exists only once it has
        // been bound.
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null));
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    private static JsonObject lastEntry() {
        JsonArray entries = server.list("visitorEntries");
        // Returns the last element of the server's visitorEntries list, which after a save is that
        // save's entry; an empty list would make get throw.
        return entries.get(entries.size() - 1).getAsJsonObject();
    }
}
