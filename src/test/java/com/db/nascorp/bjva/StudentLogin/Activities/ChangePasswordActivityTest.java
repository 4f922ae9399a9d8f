/*
 * Robolectric tests for changing a password from the dashboard drawer. With two accounts signed
 * in, the screen checks the old, new and confirm fields in that order. It rejects a mismatched
 * confirmation and a wrong old password without touching the stored password. After a successful
 * change it switches to the other stored account, and changing the last stored account leads to
 * the login screen and leaves no user rows in the local MyDataSource store. A failing change
 * endpoint must end with the error toast and a closed progress dialog.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.db.nascorp.bjva.MyDatabase.MyDataSource;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends ServerTestSupport {

    /**
     * Fills all three fields and taps the change button in one step; an empty string leaves a
     * field blank.
     */
    private static void change(ChangePasswordActivity screen, String old, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.et_oldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.et_newPassword)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_confirmPassword)).setText(again);
        screen.findViewById(R.id.btn_changePassword).performClick();
    }

    private static void toast(ChangePasswordActivity screen, int text) {
        // Toasts are not reset here, so consecutive checks rely on each expected message being
        // different text.
        assertTrue(waitFor(() -> screen.getString(text).equals(ShadowToast.getTextOfLatestToast())));
    }

    private static String password(int uid) {
        // Reads the stored pwd value of the server user with this uid.
        return server.find("users", "uid", uid).get("pwd").getAsString();
    }

    @Test
    public void checksTheFieldsThenChangesAndMovesToTheNextAccount() {
        // Two sign-ins leave two stored accounts, and the teacher's is the one in use.
        loginAs("student2", "student123");
        DashboardActivity dashboard = loginAs("teacher", "teacher123");
        drawer(dashboard, R.id.nav_change_password);
        ChangePasswordActivity screen = openNext(dashboard, ChangePasswordActivity.class);
        change(screen, "", "teach456", "teach456");
        toast(screen, R.string.oldPasswordNotNull);
        change(screen, "teacher123", "", "teach456");
        toast(screen, R.string.newPasswordNotNull);
        change(screen, "teacher123", "teach456", "");
        toast(screen, R.string.confirmPasswordNotNull);
        // Differs only in letter case, so the match between new and confirm is case-sensitive.
        change(screen, "teacher123", "teach456", "Teach456");
        toast(screen, R.string.password_not_match);
        change(screen, "wrong", "teach456", "teach456");
        toast(screen, R.string.failed);
        // A wrong old password must leave the stored password of uid 3 unchanged.
        assertEquals("teacher123", password(3));

        change(screen, "teacher123", "teach456", "teach456");
        DashboardActivity next = openNext(screen, DashboardActivity.class);
        assertEquals("teach456", password(3));
        assertEquals("Ananya Gupta", ((TextView) next.findViewById(R.id.tv_ProfileName)).getText().toString());
        MyDataSource db = new MyDataSource(next);
        db.open();
        // After the change one local account remains, and it is marked active with is_active 1.
        assertEquals(1, db.getAllUserDetailsData().size());
        assertEquals(1, db.getAllUserDetailsData().get(0).getIs_active());

        // the last stored account goes back to the login screen
        drawer(next, R.id.nav_change_password);
        ChangePasswordActivity last = openNext(next, ChangePasswordActivity.class);
        change(last, "student123", "stud789", "stud789");
        // Changing the only remaining account opens LoginActivity instead of a dashboard.
        openNext(last, LoginActivity.class);
        assertEquals("stud789", password(2));
        // The local store is now empty; db is closed only after this last read.
        assertEquals(0, db.getAllUserDetailsData().size());
        db.close();
    }

    @Test
    public void aChangeAnsweredWithAnHttpErrorClosesTheProgress() {
        DashboardActivity dashboard = loginAs("student", "student123");
        drawer(dashboard, R.id.nav_change_password);
        ChangePasswordActivity screen = openNext(dashboard, ChangePasswordActivity.class);
        whileFailing("/gw/mob/changePwd", () -> {
            change(screen, "student123", "stud456", "stud456");
            toast(screen, R.string.somethingwentwrong);
            // The progress dialog must be closed by the time the error toast is seen.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }
}
