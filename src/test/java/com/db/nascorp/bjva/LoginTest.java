/*
 * Exercises LoginActivity against the test server. It covers a demo student login that opens the
 * dashboard, and empty username or password fields that get field errors without starting
 * anything. It also checks that the forgot link opens the server's /forgotPwd page, that a wrong
 * password gives the invalid-username toast, and that an HTTP error on /gw/mob/login closes the
 * progress dialog with a message.
 */
package com.db.nascorp.bjva;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.bjva.StudentLogin.Activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestSupport {

    @Test
    public void demoStudentLogsInAndTheDashboardOpens() {
        DashboardActivity dashboard = loginAs("student", "student123");

        assertEquals("Aarav Sharma", ((TextView) dashboard.findViewById(R.id.tv_ProfileName)).getText().toString());
        assertEquals("VI - A", ((TextView) dashboard.findViewById(R.id.tv_class)).getText().toString());
        RecyclerView icons = dashboard.findViewById(R.id.rv_forDashboardIcons);
        // The expected icon count is read from the server data rather than fixed, so it follows
        // however many student icons the server lists.
        assertEquals(server.data.getAsJsonObject("dIcons").getAsJsonArray("student").size(), icons.getAdapter().getItemCount());
    }

    @Test
    public void emptyFieldsAreMarkedAndForgotOpensTheSchoolsPage() {
        LoginActivity login = loginScreen();
        enterCredentials(login, "", "student123");
        assertEquals(login.getString(R.string.empty), ((EditText) login.findViewById(R.id.et_username)).getError().toString());
        // A single space is expected to count as an empty password and to get the emptyPass error.
        enterCredentials(login, "student", " ");
        assertEquals(login.getString(R.string.emptyPass), ((EditText) login.findViewById(R.id.et_password)).getError().toString());
        // Neither refused attempt may start another screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.tv_forgotAccount).performClick();
        // The forgot link is expected to start an ACTION_VIEW intent whose data is the server's
        // /forgotPwd URL.
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forgot.getAction());
        assertEquals(server.url("/forgotPwd"), forgot.getDataString());
    }

    @Test
    public void wrongPasswordGivesTheInvalidUsernameToast() {
        LoginActivity login = loginScreen();
        enterCredentials(login, "student", "wrong");

        String invalid = login.getString(R.string.invailid_username);
        // The toast only comes after the server's reply, so waitFor polls for it.
        assertTrue(waitFor(() -> invalid.equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anHttpErrorClosesTheProgressWithAMessage() {
        LoginActivity login = loginScreen();
        whileFailing("/gw/mob/login", () -> {
            enterCredentials(login, "student", "student123");
            assertTrue(waitFor(() -> login.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())));
            // Advancing the clock one second lets delayed main-looper work run before the dialog
            // is checked for being closed.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(login).getNextStartedActivity());
        });
    }
}
