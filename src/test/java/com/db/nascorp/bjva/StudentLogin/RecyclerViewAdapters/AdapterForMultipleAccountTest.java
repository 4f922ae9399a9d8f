/*
 * Robolectric tests of the dashboard's multiple-account dialog, run against the shared test
 * server: adding an account through the login form, switching to it, removing the other one, and
 * what happens when the login and logout calls fail. The helpers open the account list from the
 * dashboard's avatar image, fill and submit the add form, wait for a given toast, read the
 * UserDetails rows straight from the local database, and poll until no progress dialog is showing.
 * The second test runs as one ordered story, so each later assertion relies on the accounts and
 * active flags left by the steps before it.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.confirm;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.dialogWith;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.row;
import static com.db.nascorp.bjva.StudentLogin.Activities.DashboardDialogs.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.MyDatabase.Entity.UserDetails;
import com.db.nascorp.bjva.MyDatabase.MyDataSource;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdapterForMultipleAccountTest extends ServerTestSupport {

    /**
     * Clicks the dashboard's multiple-account image, finds the dialog holding rv_multiple_user and
     * returns that list; callers call it again after each change instead of keeping an old list,
     * since each click opens the dialog afresh.
     */
    private static RecyclerView accounts(DashboardActivity dashboard) {
        dashboard.findViewById(R.id.iv_CircularImageViewMultipleAccount).performClick();
        return dialogWith(R.id.rv_multiple_user).findViewById(R.id.rv_multiple_user);
    }

    /**
     * Fills username and password and presses the form's login button; the strings go in as given,
     * so an empty username reaches the form's own check.
     */
    private static void add(Dialog form, String user, String pwd) {
        ((EditText) form.findViewById(R.id.et_username)).setText(user);
        ((EditText) form.findViewById(R.id.et_password)).setText(pwd);
        form.findViewById(R.id.btn_login).performClick();
    }

    private static void toast(String text) {
        // Polls until the latest toast equals text, with text as the failure message; only the
        // most recent toast counts, so a match followed by another toast fails.
        assertTrue(text, waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static List<UserDetails> stored(Context context) {
        // Opens a new MyDataSource, reads every UserDetails row and closes it before returning, so
        // each call sees the latest writes.
        MyDataSource db = new MyDataSource(context);
        db.open();
        List<UserDetails> list = db.getAllUserDetailsData();
        db.close();
        return list;
    }

    /** True once no progress dialog is left on screen. */
    private static boolean noProgress() {
        // Runs 100 ms of the main looper on each poll, so that pending dismissals happen before
        // the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only a showing SweetAlertDialog of PROGRESS_TYPE counts, so the account list dialog and
        // other dialogs left open don't block the wait.
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && d instanceof SweetAlertDialog && ((SweetAlertDialog) d).getAlerType() == SweetAlertDialog.PROGRESS_TYPE);
    }

    @Test
    public void switchAndRemoveAnsweredWithAnHttpErrorLeaveTheDashboardUsable() {
        DashboardActivity dashboard = loginAs("student", "student123");
        settle();
        accounts(dashboard);
        // A second account has to exist before the failing calls, because the switch and remove
        // buttons act on row 1.
        dialogWith(R.id.ll_add_account).findViewById(R.id.ll_add_account).performClick();
        add(dialogWith(R.id.spin_schools), "teacher", "teacher123");
        toast(dashboard.getString(R.string.account_add_success));
        settle();
        // With both the login and logout paths failing, a switch and then a removal must each end
        // with the generic error toast, no progress dialog left, the dashboard still open and both
        // accounts still stored.
        whileFailing("/gw/mob/login", () -> whileFailing("/gw/mob/logout", () -> {
            row(accounts(dashboard), 1).findViewById(R.id.ll_parent).performClick();
            assertTrue(waitFor(AdapterForMultipleAccountTest::noProgress));
            assertEquals(dashboard.getString(R.string.somethingwentwrong), ShadowToast.getTextOfLatestToast());
            assertFalse(dashboard.isFinishing());

            // Cleared so that the check after the removal sees that step's toast, not the one the
            // failed switch left.
            ShadowToast.reset();
            row(accounts(dashboard), 1).findViewById(R.id.ll_cross).performClick();
            confirm();
            assertTrue(waitFor(AdapterForMultipleAccountTest::noProgress));
            assertEquals(dashboard.getString(R.string.somethingwentwrong), ShadowToast.getTextOfLatestToast());
            assertEquals(2, stored(dashboard).size());
        }));
    }

    @Test
    public void addSwitchToAndRemoveAnAccount() {
        DashboardActivity dashboard = loginAs("student", "student123");
        settle();
        // Only the account just logged in is listed at first.
        assertEquals(1, accounts(dashboard).getAdapter().getItemCount());
        View addRow = dialogWith(R.id.ll_add_account).findViewById(R.id.ll_add_account);
        // the row is there to be seen and tapped, not an empty strip
        assertTrue(waitFor(() -> addRow.isShown() && addRow.getHeight() > 0));
        addRow.performClick();
        Dialog form = dialogWith(R.id.spin_schools);
        // The add form hides its school picker.
        assertEquals(View.GONE, form.findViewById(R.id.ll_select_school).getVisibility());
        add(form, "", "teacher123");
        // An empty username is refused on the spot with the R.string.empty error on the field.
        assertEquals(dashboard.getString(R.string.empty), ((EditText) form.findViewById(R.id.et_username)).getError().toString());
        add(form, "teacher", "wrong");
        toast(dashboard.getString(R.string.invailid_username));
        add(form, "teacher", "teacher123");
        toast(dashboard.getString(R.string.account_add_success));
        // A repeat of an account already added is refused with this literal toast, and the count
        // below stays at two.
        add(form, "teacher", "teacher123");
        toast("Account already Added !!");
        assertEquals(2, stored(dashboard).size());
        // The added account is stored at index 1 with is_active 0; the first login stays the
        // active one.
        assertEquals(0, stored(dashboard).get(1).getIs_active());

        // switch: the teacher's row signs in as the teacher
        RecyclerView list = accounts(dashboard);
        assertEquals("Teacher", ((TextView) row(list, 1).findViewById(R.id.tv_Class_Post_mailID)).getText().toString());
        row(list, 1).findViewById(R.id.ll_parent).performClick();
        // Switching starts a new DashboardActivity; the teacher's name, uid 3 in the LoginDetails
        // preferences and the swapped is_active flags show it took place.
        DashboardActivity teacher = openNext(dashboard, DashboardActivity.class);
        assertEquals("Meera Iyer", ((TextView) teacher.findViewById(R.id.tv_ProfileName)).getText().toString());
        assertEquals(3, teacher.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).getInt("uid", 0));
        assertEquals(0, stored(teacher).get(0).getIs_active());
        assertEquals(1, stored(teacher).get(1).getIs_active());

        // the active account can be neither chosen again nor removed; the other one can be removed
        list = accounts(teacher);
        // Row 1 is now the active account, so both its tap and its remove button are refused with
        // toasts.
        row(list, 1).findViewById(R.id.ll_parent).performClick();
        toast(teacher.getString(R.string.account_already_active));
        row(list, 1).findViewById(R.id.ll_cross).performClick();
        toast(teacher.getString(R.string.first_active_another_account));
        // Removing the student's row 0 after confirming deletes it from the database and from the
        // server's sessions list.
        row(list, 0).findViewById(R.id.ll_cross).performClick();
        confirm();
        toast(teacher.getString(R.string.account_removed_success));
        assertEquals(1, stored(teacher).size());
        assertEquals("teacher", stored(teacher).get(0).getUsername());
        assertFalse(server.list("sessions").contains(new JsonPrimitive("student")));

        // with one account left it has no remove button
        assertEquals(View.GONE, row(accounts(teacher), 0).findViewById(R.id.ll_cross).getVisibility());
    }
}
