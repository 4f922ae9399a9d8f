/*
 * Follows fee requests and student photo change requests to their decision dialog, and checks what
 * approving or rejecting writes to the server. A request reaches the dialog either from the
 * notification bell (fromBell) or from a pushed notification intent (pushed). Both routes return a
 * new DashboardActivity, whose dialog is then found with dialogWith. Approval is expected to leave
 * a request's statusId at 2 and rejection at 3. Remarks and the new photo URL are checked on the
 * same server records.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.confirm;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.dialogWith;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardApprovalsTest extends ServerTestSupport {

    /** Taps the bell's row at this position and opens the dashboard it routes to. */
    private static DashboardActivity fromBell(DashboardActivity dashboard, int position) {
        // The bell is tapped only after its count badge shows.
        assertTrue(waitFor(() -> dashboard.findViewById(R.id.tv_notification_count).isShown()));
        dashboard.findViewById(R.id.iv_Notification).performClick();
        RecyclerView list = dialogWith(R.id.rv_notification).findViewById(R.id.rv_notification);
        // Positions follow the server's notification order for the logged-in user; the tests here
        // use rows 0 and 2.
        row(list, position).findViewById(R.id.ll_notification).performClick();
        return openNext(dashboard, DashboardActivity.class);
    }

    /** The dashboard as a pushed notification with these extras opens it. */
    private static DashboardActivity pushed(DashboardActivity dashboard, String... extras) {
        // The LoginDetails extra is copied from the running dashboard, so the pushed one opens for
        // the same user.
        Intent push = new Intent(dashboard, DashboardActivity.class).putExtra("LoginDetails", dashboard.getIntent().getSerializableExtra("LoginDetails"));
        // Extras come as key and value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        // Builds and sets up the activity directly with this intent, so nothing is started from
        // the old dashboard.
        return Robolectric.buildActivity(DashboardActivity.class, push).setup().get();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // The expected text doubles as the failure message, so a missing toast names what was
        // awaited.
        assertTrue(text, waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static int status(String key, int id) {
        // Throws if the record has no statusId, because Gson's get returns null for a missing
        // member.
        return server.find(key, "id", id).get("statusId").getAsInt();
    }

    @Test
    public void adminDecidesConcessionWaiverAndFineRequests() {
        DashboardActivity dashboard = loginAs("admin", "admin123");
        // Row 2 of the admin's bell list opens fee request 1, a concession.
        DashboardActivity concession = fromBell(dashboard, 2);
        Dialog ask = dialogWith(R.id.btn_approve);
        // The title reads the name, then class and section, then the enrollment number.
        assertEquals("Aarav Sharma (VI - A)  - GV-2019-101", text(ask, R.id.tv_title));
        assertEquals("Sibling Concession", text(ask, R.id.tv_concession_name));
        ((TextView) ask.findViewById(R.id.et_remarks)).setText("Sibling proof seen");
        ask.findViewById(R.id.btn_approve).performClick();
        toast(dashboard.getString(R.string.success));
        // Request 1 now holds status 2 and the remarks typed above.
        assertEquals(2, status("feeRequests", 1));
        assertEquals("Sibling proof seen", server.find("feeRequests", "id", 1).get("remarks").getAsString());

        // the same request a second time is refused by the server
        Robolectric.buildActivity(DashboardActivity.class, concession.getIntent()).setup();
        dialogWith(R.id.btn_approve).findViewById(R.id.btn_approve).performClick();
        toast("Request already processed");

        pushed(dashboard, "FromNotification", "ConcessionWaiverNotification", "type", "wvrReq", "id", "2", "stuName", "Ananya Gupta",
                "cls", "VI", "sec", "B", "enrollmentNo", "GV-2019-104", "component", "Tuition Fee", "period", "Apr-Jun");
        ask = dialogWith(R.id.btn_reject);
        // The concession line is built from the component and period extras: "Tuition Fee" and
        // "Apr-Jun" give "Tuition Fee (Apr-Jun) " with a trailing space.
        assertEquals("Tuition Fee (Apr-Jun) ", text(ask, R.id.tv_concession_name));
        ((TextView) ask.findViewById(R.id.et_remarks)).setText("Fee already reduced");
        ask.findViewById(R.id.btn_reject).performClick();
        // the server sets the status before the remarks and the photo
        assertTrue(waitFor(() -> status("feeRequests", 2) == 3 && server.find("feeRequests", "id", 2).has("remarks")));
        assertEquals("Fee already reduced", server.find("feeRequests", "id", 2).get("remarks").getAsString());

        // A fresh admin login's bell row 0 opens request 3, which is approved without remarks.
        fromBell(loginAs("admin", "admin123"), 0);
        ask = dialogWith(R.id.btn_approve);
        assertEquals("Kabir Singh (VI - A)  - GV-2019-103", text(ask, R.id.tv_title));
        ask.findViewById(R.id.btn_approve).performClick();
        assertTrue(waitFor(() -> status("feeRequests", 3) == 2));
    }

    @Test
    public void aPushWithoutAnIdStillSetsUpTheDashboard() {
        DashboardActivity dashboard = loginAs("admin", "admin123");
        for (String kind : new String[]{"ConcessionWaiverNotification", "ProChangeRequest"}) {
            // Neither push carries an id extra; the profile name shows that the dashboard still
            // finished its setup for both kinds.
            DashboardActivity opened = pushed(dashboard, "FromNotification", kind, "type", "conReq", "stuName", "Aarav Sharma");
            assertEquals(kind, "Rajesh Kumar", ((TextView) opened.findViewById(R.id.tv_ProfileName)).getText().toString());
        }
    }

    @Test
    public void teacherDecidesStudentPhotoChanges() {
        // The teacher's bell row 0 opens photo request 1, for student 102.
        fromBell(loginAs("teacher", "teacher123"), 0);
        Dialog ask = dialogWith(R.id.iv_new_image);
        assertEquals("Diya Patel (GV-2019-102)", text(ask, R.id.tv_subject));
        ask.findViewById(R.id.btn_approve).performClick();
        // Approve and reject each ask for confirmation first, so nothing is sent until confirm()
        // is pressed.
        confirm();
        // The wait covers both the request's status and the student's new img field.
        assertTrue(waitFor(() -> status("proImgReqs", 1) == 2 && server.find("students", "sid", 102).has("img")));
        // The student record now holds the URL of the served logo file.
        assertEquals(server.url("/files/logo.png"), server.find("students", "sid", 102).get("img").getAsString());

        // Request 2 arrives by push with an empty old image URL.
        pushed(loginAs("teacher", "teacher123"), "FromNotification", "ProChangeRequest", "id", "2", "stuName", "Kabir Singh",
                "enrollmentNo", "GV-2019-103", "imgUrl_old", "", "imgUrl_new", server.url("/files/logo.png"));
        dialogWith(R.id.iv_new_image).findViewById(R.id.btn_reject).performClick();
        confirm();
        assertTrue(waitFor(() -> status("proImgReqs", 2) == 3));
        // Rejection leaves student 103 without any img field.
        assertFalse(server.find("students", "sid", 103).has("img"));
    }
}
