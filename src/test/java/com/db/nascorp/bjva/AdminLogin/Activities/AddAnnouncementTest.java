/*
 * Drives the admin's add-announcement form under Robolectric against the test SchoolServer,
 * reached through login, the dashboard's "ann" icon and the announcement list's floating button.
 * One test fills and saves the form, then checks both the stored record and the refreshed list.
 * Another presses save again and again and expects one validation toast per missing field, in a
 * fixed order, with nothing stored. A third makes the save endpoint fail and expects an error
 * toast with the progress dialog closed; choose and listIn work MultiSpinnerSearch's selection
 * dialog by finding its ListView and clicking rows.
 */
package com.db.nascorp.bjva.AdminLogin.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.AnnouncementsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddAnnouncementTest extends ServerTestSupport {

    /**
     * Each call logs in afresh and walks the same path a user takes, so every test starts from a
     * new form; openNext fails if the list screen starts anything other than
     * AddAnnouncementActivity.
     */
    private AddAnnouncementActivity openForm() {
        AnnouncementsActivity list = openFromDashboard(loginAs("admin", "admin123"), "ann", AnnouncementsActivity.class);
        list.findViewById(R.id.floating_action_button).performClick();
        return openNext(list, AddAnnouncementActivity.class);
    }

    @Test
    public void adminSavesAnnouncementForChosenDepartmentAndSectionAndSeesItListed() {
        AddAnnouncementActivity form = openForm();
        ((EditText) form.findViewById(R.id.et_title)).setText("Annual day rehearsal");
        ((EditText) form.findViewById(R.id.et_messgae_desc)).setText("Rehearsal in the hall on Monday.");
        // Each choose call reopens the dialog, so the second call starts from the ticks the first
        // one left.
        MultiSpinnerSearch departments = form.findViewById(R.id.spin_Departments);
        choose(departments, 0, 1);  // Teaching, Administration
        choose(departments, 1);     // Administration unticked again
        choose(form.findViewById(R.id.multipleItemSelectionSpinner_section), 0);  // VI A
        form.findViewById(R.id.btn_save).performClick();

        // Saving is expected to start the announcement list again; openNext waits for that start
        // before the toast and the stored record are checked.
        AnnouncementsActivity list = openNext(form, AnnouncementsActivity.class);
        assertEquals(form.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        JsonArray saved = server.list("announcements");
        // The last element of the server's "announcements" list is taken to be the one just saved,
        // so this check relies on new records being appended.
        JsonObject a = saved.get(saved.size() - 1).getAsJsonObject();
        // Departments and sections are compared as JSON text, so the ids must match in order and
        // format: one department id 1 and one section id 11.
        assertEquals("[1]", a.get("departments").toString());
        assertEquals("[11]", a.get("sections").toString());
        RecyclerView rows = list.findViewById(R.id.rv_announcements);
        // The list fills when the reply lands; waitFor idles the main looper until row 0 has a
        // view holder, and only then is its subject read.
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null));
        assertEquals("Annual day rehearsal", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_subject)).getText().toString());
    }

    @Test
    public void missingTitleAudienceOrDescriptionIsRefused() {
        AddAnnouncementActivity form = openForm();
        // The count taken before any save lets the last assertion show that none of the refused
        // saves reached the server.
        int before = server.list("announcements").size();
        View save = form.findViewById(R.id.btn_save);
        // The toasts follow the order of the form's checks: title, then audience, then section,
        // then description, each field being filled just before the next press.
        save.performClick();
        assertEquals(form.getString(R.string.title_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_title)).setText("Holiday");
        save.performClick();
        assertEquals("Please select Department & Section !!", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spin_ann_for)).setSelection(1);  // for students
        // Idling runs the spinner's selection callback, which is posted to the main looper, so the
        // narrower section-only message applies on the next press.
        shadowOf(getMainLooper()).idle();
        save.performClick();
        assertEquals("Please select Section !!", ShadowToast.getTextOfLatestToast());
        // Ticking the all-sections box meets the section rule, leaving only the empty description
        // to be refused.
        form.findViewById(R.id.cb_All_Sections).performClick();
        save.performClick();
        assertEquals(form.getString(R.string.description_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.list("announcements").size());
    }

    /** Opens the multi-select dialog, taps the items at these positions and confirms. */
    private static void choose(MultiSpinnerSearch spinner, int... positions) {
        spinner.performClick();
        // The newest dialog Robolectric has recorded is taken to be the one the spinner just
        // opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = listIn(dialog.getWindow().getDecorView());
        for (int p : positions) {
            items.performItemClick(null, p, p);
        }
        // Confirming and then idling the looper lets the spinner's listener record the selection
        // before the caller moves on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first ListView under v, returning null when there is none; the
     * loop tests instanceof on each pass, so a leaf view ends it without a cast.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anHttpErrorOnSaveClosesTheProgressDialogWithAMessage() {
        AddAnnouncementActivity form = openForm();
        ((EditText) form.findViewById(R.id.et_title)).setText("Annual day rehearsal");
        ((EditText) form.findViewById(R.id.et_messgae_desc)).setText("Rehearsal in the hall on Monday.");
        ((CheckBox) form.findViewById(R.id.cb_All_Departments)).setChecked(true);
        // While the save path answers with an HTTP error, the test waits for both the error toast
        // and the latest dialog closing; whileFailing puts the handler back even if the assertion
        // fails.
        whileFailing("/gw/mob/admAddAnnouncement", () -> {
            form.findViewById(R.id.btn_save).performClick();
            assertTrue(waitFor(() -> form.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
