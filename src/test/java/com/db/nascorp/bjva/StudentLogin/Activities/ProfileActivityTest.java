/*
 * Drives the student profile screen against the test server: it checks the filled fields, sends
 * and withdraws a photo change request, shows the NA fallbacks for a student with fewer details,
 * and covers a failed photo-request route. Each test logs in, opens the screen from the dashboard,
 * and then polls with waitFor on server records, toasts or icons, because every reply arrives
 * asynchronously. The server records are edited in place, so a test that changes one puts it back
 * in a finally block.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static android.os.Looper.getMainLooper;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.confirm;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import dk.nodes.filepicker.FilePickerActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends ServerTestSupport {

    /**
     * Returns the shown text of the view with this id, which must be a TextView or the cast fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource that the change-photo button's background was inflated from,
     * read through its Robolectric shadow, so the edit icon can be told from the waiting icon; the
     * background must be non-null, hence the guard in the first wait.
     */
    private static int button(ProfileActivity profile) {
        return shadowOf(profile.findViewById(R.id.iv_change_DP).getBackground()).getCreatedFromResId();
    }

    /**
     * Scans the server's photo request list and returns the first entry for this sid whose
     * statusId is 1, the state the test treats as pending; returns null when none matches, which
     * is how the withdrawal is checked.
     */
    private static JsonObject pending(int sid) {
        for (JsonElement e : server.list("proImgReqs")) {
            if (e.getAsJsonObject().get("sid").getAsInt() == sid && e.getAsJsonObject().get("statusId").getAsInt() == 1) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void studentSendsAndWithdrawsAPhotoChangeRequest() throws Exception {
        ProfileActivity profile = openFromDashboard(loginAs("student", "student123"), "profile", ProfileActivity.class);
        assertEquals("Aarav Sharma", text(profile, R.id.tv_name));
        assertEquals("VI A", text(profile, R.id.tv_classSession));
        assertEquals("Meera Iyer", text(profile, R.id.tv_classTeacher));
        assertEquals("Route 1 - Lake View", text(profile, R.id.tv_routeStop));
        assertEquals("aarav.sharma@greenvalley.example", text(profile, R.id.tv_microsoftID));
        // The icon is only set once the request check answers, so the test waits for a background
        // before it reads the resource id.
        assertTrue(waitFor(() -> profile.findViewById(R.id.iv_change_DP).getBackground() != null && button(profile) == R.drawable.profile_edit_button));

        // no request yet: the picker opens, the picked photo is uploaded and saved as a request for the class teacher
        profile.findViewById(R.id.iv_change_DP).performClick();
        // With no stored request the click shows the No pending request toast and then the
        // chooser, whose gallery option must start FilePickerActivity for a result.
        assertTrue(waitFor(() -> "No pending request!".equals(ShadowToast.getTextOfLatestToast())));
        dialogWith(R.id.iv_choose_gallery).findViewById(R.id.iv_choose_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // upload hands the picked file back as the picker's result, and the screen then uploads it
        // and posts the request.
        upload(profile, pick.intent, picture(profile, "me.png"));
        // the server saves the request before it tells the teacher
        assertTrue(waitFor(() -> pending(101) != null && server.list("notifications").size() == 9));
        // The pending request's newImg must be the server address of the uploaded file.
        assertEquals(server.url("/files/me.png"), pending(101).get("newImg").getAsString());
        // The newest notification is the last element; it must be of type proImg, carry the
        // pending request's id as reqId and go to uid 3.
        JsonObject note = server.list("notifications").get(server.list("notifications").size() - 1).getAsJsonObject();
        assertEquals("proImg", note.get("type").getAsString());
        assertEquals(pending(101).get("id"), note.get("reqId"));
        assertEquals(3, note.get("uid").getAsInt());
        // confirm closes the success dialog, and only then is the button expected to show the
        // waiting icon.
        confirm();
        assertEquals(R.drawable.profile_waiting_button, button(profile));

        // a pending request is shown and can be withdrawn
        profile.findViewById(R.id.iv_change_DP).performClick();
        // With a request pending, the click opens the preview dialog instead of the picker; its
        // date reads today as dd-MM-yyyy, which ties it to the request sent above.
        View shown = dialogWith(R.id.iv_image_show).findViewById(R.id.btn_ok);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                ((TextView) shown.getRootView().findViewById(R.id.tv_date)).getText().toString());
        // OK asks to withdraw and confirm accepts; the pending record and its notification must
        // then be gone and the button back to the edit icon.
        shown.performClick();
        confirm();
        assertTrue(waitFor(() -> "Delete Successfully !".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, pending(101));
        assertEquals(8, server.list("notifications").size());
        assertEquals(R.drawable.profile_edit_button, button(profile));
    }

    @Test
    public void missingDetailsShowNa() {
        ProfileActivity profile = openFromDashboard(loginAs("student2", "student123"), "profile", ProfileActivity.class);
        assertEquals("Ananya Gupta", text(profile, R.id.tv_name));
        assertEquals("Red", text(profile, R.id.tv_house));
        // student2's record has no route or driver, so both fields fall back to the na string and
        // the Microsoft ID row is hidden.
        assertEquals(profile.getString(R.string.na), text(profile, R.id.tv_routeStop));
        assertEquals(profile.getString(R.string.na), text(profile, R.id.tv_driverName));
        assertEquals(View.GONE, profile.findViewById(R.id.ll_microsoft_id).getVisibility());
    }

    @Test
    public void noMicrosoftPasswordStillFillsTheProfileAndAnHttpErrorClosesTheProgress() {
        // The student's udf object is changed in place, so removing microsoftPwd changes what the
        // profile request returns until the finally block adds a value back.
        JsonObject udf = server.find("students", "sid", 101).getAsJsonObject("udf");
        udf.remove("microsoftPwd");
        try {
            // Only the photo request route fails; the profile must still fill and the password row
            // must stay hidden.
            whileFailing("/gw/mob/stuGetProImgChangeReq", () -> {
                ProfileActivity profile = openFromDashboard(loginAs("student", "student123"), "profile", ProfileActivity.class);
                assertEquals("Aarav Sharma", text(profile, R.id.tv_name));
                assertEquals("Route 1 - Lake View", text(profile, R.id.tv_routeStop));
                assertEquals(View.GONE, profile.findViewById(R.id.tv_microsoftPass).getVisibility());
                // Each poll advances the main looper by 100 ms so that delayed dismissals run; the
                // wait ends once the latest dialog, the progress dialog, is no longer showing.
                assertTrue(waitFor(() -> {
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                    return !ShadowDialog.getLatestDialog().isShowing();
                }));
            });
        } finally {
            udf.addProperty("microsoftPwd", "Welcome@101");
        }
    }
}
