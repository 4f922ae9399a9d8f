/*
 * Drives the dashboard's navigation drawer through DashboardDialogs.drawer and checks what each
 * item leads to. The about dialog is filled from the server, FAQ starts a view intent, refresh
 * signs in again and shows fresh profile data, and logout signs out. One test fails both the login
 * and logout paths and checks that the dashboard stays open with an error toast. Another logs in
 * two users, so logout must clear both stored accounts, the saved username and both server
 * sessions.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static android.os.Looper.getMainLooper;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.confirm;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.dialogWith;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.db.nascorp.bjva.MyDatabase.MyDataSource;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardDrawerTest extends ServerTestSupport {

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutFaqAndRefreshShowTheServersData() {
        DashboardActivity dashboard = loginAs("teacher", "teacher123");
        drawer(dashboard, R.id.nav_about);
        Dialog about = dialogWith(R.id.tv_school_name);
        // The school name is awaited before the other fields are read in one pass.
        assertTrue(waitFor(() -> text(about, R.id.tv_school_name).equals("Green Valley Public School Springfield")));
        assertEquals("office@greenvalley.example", text(about, R.id.tv_email));
        assertEquals("12 Park Road, Springfield Springfield Central State India", text(about, R.id.tv_Address));
        assertEquals("1930456", text(about, R.id.tv_affiliation_no));
        assertEquals("App Version : 1.0.4", text(about, R.id.tv_app_version));
        about.findViewById(R.id.btn_ok).performClick();

        drawer(dashboard, R.id.nav_FAQ);
        // Idling the main looper for one second lets any posted work run before the next started
        // intent is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent faq = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        // The FAQ item starts ACTION_VIEW on the document address held in the server data.
        assertEquals("https://storage.googleapis.com/greenvalley-docs/faq.pdf", faq.getDataString());

        // refresh signs in again and shows what the server holds now
        server.find("staff", "id", 201).addProperty("designation", "Senior Teacher");
        try {
            drawer(dashboard, R.id.nav_refresh);
            // Refresh opens a new DashboardActivity, whose designation line shows the changed
            // value.
            DashboardActivity refreshed = openNext(dashboard, DashboardActivity.class);
            assertEquals("Designation : Senior Teacher", ((TextView) refreshed.findViewById(R.id.tv_class)).getText().toString());
        } finally {
            server.find("staff", "id", 201).addProperty("designation", "Teacher");
        }
    }

    /** True once no progress dialog is left on screen. */
    private static boolean noProgress() {
        // Each call moves the main looper on by 100 ms, so repeated polling lets the dialogs
        // finish closing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only showing SweetAlertDialogs of PROGRESS_TYPE count, so an error or confirmation
        // dialog left open does not block the result.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && d instanceof SweetAlertDialog && ((SweetAlertDialog) d).getAlerType() == SweetAlertDialog.PROGRESS_TYPE);
    }

    @Test
    public void refreshAndLogoutAnsweredWithAnHttpErrorLeaveTheDashboardUsable() {
        DashboardActivity dashboard = loginAs("student", "student123");
        // Both paths fail for the whole block, and refresh goes through the login path.
        whileFailing("/gw/mob/login", () -> whileFailing("/gw/mob/logout", () -> {
            drawer(dashboard, R.id.nav_refresh);
            assertTrue(waitFor(DashboardDrawerTest::noProgress));
            assertEquals(dashboard.getString(R.string.somethingwentwrong), ShadowToast.getTextOfLatestToast());

            // Clearing the toast means the next check can only pass on a toast raised by logout.
            ShadowToast.reset();
            drawer(dashboard, R.id.nav_logout);
            confirm();
            assertTrue(waitFor(DashboardDrawerTest::noProgress));
            assertEquals(dashboard.getString(R.string.somethingwentwrong), ShadowToast.getTextOfLatestToast());
            // A failed logout leaves the dashboard open instead of finishing it.
            assertFalse(dashboard.isFinishing());
        }));
    }

    @Test
    public void logoutSignsOutEveryStoredAccount() {
        loginAs("student", "student123");
        DashboardActivity dashboard = loginAs("teacher", "teacher123");
        // Opens the app's local account store to count the stored accounts; it is closed after the
        // last read.
        MyDataSource db = new MyDataSource(dashboard);
        db.open();
        // Two logins leave two stored accounts and a server session for each user.
        assertEquals(2, db.getAllUserDetailsData().size());
        assertTrue(server.list("sessions").contains(new JsonPrimitive("student")));

        drawer(dashboard, R.id.nav_logout);
        confirm();
        // Logout ends on LoginActivity, after which the store, the preference and the sessions are
        // checked.
        openNext(dashboard, LoginActivity.class);
        assertEquals(0, db.getAllUserDetailsData().size());
        db.close();
        // With an empty default, a removed key and an emptied value pass the same way.
        assertEquals("", dashboard.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).getString("Username", ""));
        // Logout from the teacher's dashboard also ends the student's server session.
        assertFalse(server.list("sessions").contains(new JsonPrimitive("student")));
        assertFalse(server.list("sessions").contains(new JsonPrimitive("teacher")));
    }
}
