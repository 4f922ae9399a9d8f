/*
 * Robolectric tests of the visitor log screen, run against the test server that ServerTestSupport
 * exposes as server. Each test logs in, opens the log from the dashboard, then works the
 * rv_visitors rows and checks both what they show and what the server stored. The list activity
 * and its RecyclerView are held in fields that openLog sets and that row and search read, so
 * openLog must run first. After an action, the tests expect a refresh to install a new adapter,
 * and they detect the refresh by comparing adapter identity.
 */
package com.db.nascorp.bjva.VisitorLogin.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VisitorListTest extends ServerTestSupport {

    /**
     * Set by openLog, or set directly in the failure test, which never sets rows.
     */
    private VisitorListActivity list;
    private RecyclerView rows;

    /**
     * The wait for a non-null adapter keeps later item counts from being read before the first
     * page has been applied.
     */
    private void openLog() {
        list = openFromDashboard(loginAs("visitor", "visitor123"), "visitors", VisitorListActivity.class);
        rows = list.findViewById(R.id.rv_visitors);
        assertTrue(waitFor(() -> rows.getAdapter() != null));
    }

    @Test
    public void deskPagesThroughTheLogAndSearchesIt() {
        for (int n = 1; n <= 14; n++) { // 21 visits: a page of 20 and one more; these are the oldest
            // Each pass copies the current first entry, which after the first pass is the previous
            // copy. All 14 copies therefore share the original first entry's fields (row 20 shows
            // Ramesh Yadav) and differ only in id, 101 to 114.
            JsonObject visit = server.list("visitorEntries").get(0).getAsJsonObject().deepCopy();
            visit.addProperty("id", 100 + n);
            server.list("visitorEntries").asList().add(0, visit);
        }
        openLog();
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals(": Vikram Sharma", text(row(0), R.id.tv_name));  // newest first
        rows.scrollToPosition(19);  // reaching the last row adds the next page below the first
        // 21 is the first page of 20 plus the one entry left.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 21));
        assertEquals(": Ramesh Yadav", text(row(20), R.id.tv_name));
        assertEquals("No more records !!", ShadowToast.getTextOfLatestToast());
        // The first row is unchanged after the second page arrives.
        assertEquals(": Vikram Sharma", text(row(0), R.id.tv_name));

        // search submits through the IME search action, not through typing alone.
        search("sneha");
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals(": 05-07-2024 (02:00 PM -  )", text(row(0), R.id.tv_date_time_IN));
        search("nobody");
        // With no match, the list is hidden, and ll_parent must carry a background in its place.
        assertTrue(waitFor(() -> rows.getVisibility() == View.GONE));
        assertNotNull(list.findViewById(R.id.ll_parent).getBackground());
    }

    @Test
    public void pickUpAndMobileOtpsAreChecked() {
        openLog();
        row(0).findViewById(R.id.tv_OTP_verify).performClick();  // Vikram Sharma's pick-up of Aarav
        Dialog otp = ShadowDialog.getLatestDialog();
        // Submitting before anything is typed must show the enterOTP toast.
        otp.findViewById(R.id.btn_submit).performClick();
        assertEquals(list.getString(R.string.enterOTP), ShadowToast.getTextOfLatestToast());
        // A wrong code writes Invalid OTP into the dialog's tv_status, and the same dialog is
        // reused for the next attempt.
        enter(otp, "1111");
        assertTrue(waitFor(() -> "Invalid OTP".equals(text(otp.getWindow().getDecorView(), R.id.tv_status))));
        // The correct code is read from the server's entry 7 rather than written into the test.
        enter(otp, server.find("visitorEntries", "id", 7).get("pickOtp").getAsString());
        assertTrue(waitFor(() -> "Pick-up verified".equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView.Adapter<?> before = rows.getAdapter();
        // Idling the main looper for 3 s lets a delayed refresh run. A new adapter is then the
        // sign that the list reloaded.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(waitFor(() -> rows.getAdapter() != before));
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_OTP_verify).getVisibility());

        TextView contact = row(1).findViewById(R.id.tv_contact);  // Sneha Kapoor's number is not verified
        // Index 2 of getCompoundDrawables is the right-hand drawable, which here marks an
        // unverified number.
        assertNotNull(contact.getCompoundDrawables()[2]);
        contact.performClick();
        // In the contact dialog, the tv_update_out_time view starts mobile verification.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_out_time).performClick();
        // This waits until the newest dialog is the OTP one, recognised by its et_otp field.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_otp) != null));
        Dialog mobileOtp = ShadowDialog.getLatestDialog();
        assertEquals("OTP sent to 5550402", text(mobileOtp.getWindow().getDecorView(), R.id.tv_status));
        enter(mobileOtp, server.find("visitorPersons", "id", 2).get("otp").getAsString());
        assertTrue(waitFor(() -> "Mobile number verified".equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView.Adapter<?> before2 = rows.getAdapter();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(waitFor(() -> rows.getAdapter() != before2));
        assertNull(((TextView) row(1).findViewById(R.id.tv_contact)).getCompoundDrawables()[2]);
    }

    @Test
    public void deskRecordsOutTimeAndOpensAnEntryForEditing() {
        openLog();
        View sneha = row(1);  // entry 6 has no out time yet
        // ll_online is visible before the out time is set and gone after it, as the end of this
        // block checks.
        assertEquals(View.VISIBLE, sneha.findViewById(R.id.ll_online).getVisibility());
        sneha.findViewById(R.id.cv_visitors).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_out_time).performClick();
        Dialog outTime = ShadowDialog.getLatestDialog();
        // The time the dialog proposes is captured, so the stored record and the row can be
        // compared to it exactly.
        String time = text(outTime.getWindow().getDecorView(), R.id.tv_date);
        RecyclerView.Adapter<?> before = rows.getAdapter();
        outTime.findViewById(R.id.btn_update).performClick();
        assertTrue(waitFor(() -> rows.getAdapter() != before));
        assertEquals(time, server.find("visitorEntries", "id", 6).get("out_time").getAsString());
        // The row shows the stored value behind a ": " prefix.
        assertEquals(": " + time, text(row(1), R.id.tv_date_time_OUT));
        assertEquals(View.GONE, row(1).findViewById(R.id.ll_online).getVisibility());

        row(3).findViewById(R.id.cv_visitors).performLongClick();  // Arjun Mehta
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit).performClick();
        AddNewVisitorActivity form = openNext(list, AddNewVisitorActivity.class);
        // The company field is awaited before the name is read, so both checks run after the form
        // has been filled from entry 4's data.
        assertTrue(waitFor(() -> "City Caterers".equals(text(form.getWindow().getDecorView(), R.id.et_company))));
        assertEquals("Arjun Mehta", text(form.getWindow().getDecorView(), R.id.et_name));
    }

    @Test
    public void aLogAnsweredWithAnErrorClosesTheWaitDialog() {
        // The failure is scoped to the list endpoint, and the whole check runs inside the lambda
        // while it lasts.
        whileFailing("/gw/mob/empGetVisitorList", () -> {
            list = openFromDashboard(loginAs("visitor", "visitor123"), "visitors", VisitorListActivity.class);
            // The latest dialog right after opening is taken as the wait dialog, so it must be
            // captured before any other dialog can appear.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> list.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(waitFor(() -> !wait.isShowing()));
        });
    }

    /**
     * RecyclerView only has holders for rows near the visible area. The loop therefore scrolls,
     * idles 50 ms and retries until the holder at position exists. A position past the end never
     * gets one, and the assert then fails.
     */
    private View row(int position) {
        assertTrue(waitFor(() -> {
            rows.scrollToPosition(position);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.findViewHolderForAdapterPosition(position) != null;
        }));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * onEditorAction runs the field's editor-action listener as if the keyboard's search key were
     * pressed.
     */
    private void search(String text) {
        EditText search = list.findViewById(R.id.et_search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Both et_otp and btn_submit must exist in the dialog's views, or the cast or click fails.
     */
    private static void enter(Dialog dialog, String otp) {
        ((EditText) dialog.findViewById(R.id.et_otp)).setText(otp);
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * EditText is a TextView, so this reads form fields as well as labels.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
