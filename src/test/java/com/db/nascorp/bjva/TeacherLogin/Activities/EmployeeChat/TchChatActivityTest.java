/*
 * Robolectric tests of the teacher's communication screens: the inbox and sent lists, replying in
 * a thread, composing to colleagues or to students, attaching files, and a compose request that
 * fails. The helpers coordinate through the static TchChatActivity.mChatInBox and mChatOutbox:
 * forget() clears them before any step that opens a new chat screen, and box() waits for both to
 * be set again before it looks for the fragment whose LIST_FOR is 1 for the inbox or 2 for sent.
 * compose() logs in as the teacher, opens the chat screen from the dashboard and taps the compose
 * button. The results are checked both on screen and in the server's stored messages.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities.EmployeeChat;

import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.pick;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.select;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.Chat.ChatMessagesActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class TchChatActivityTest extends ServerTestSupport {

    /** The chat screen's inbox (1) or sent (2) list, once both have loaded. */
    private static RecyclerView box(TchChatActivity chat, int listFor) {
        // The wait is on static fields, so unless forget() ran first, values left by an earlier
        // screen end it at once.
        assertTrue(waitFor(() -> TchChatActivity.mChatInBox != null && TchChatActivity.mChatOutbox != null));
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            // Fragments whose view isn't created yet are skipped.
            if (f.getArguments().getInt("LIST_FOR") == listFor && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.rv_chat);
                // Waits for row 0 to be bound before returning.
                assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
                return list;
            }
        }
        // Reached when no fragment has the given LIST_FOR with a view, e.g. a listFor other than 1
        // or 2.
        throw new AssertionError("no list " + listFor);
    }

    private static String text(RecyclerView list, int row, int id) {
        // The row must be bound, or findViewHolderForAdapterPosition gives null.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Opens the compose screen from the teacher's inbox. */
    private static TchChatComposeActivity compose() {
        // Cleared first so that box() waits for this screen's lists and not a former one's.
        forget();
        TchChatActivity chat = openFromDashboard(loginAs("teacher", "teacher123"), "comm", TchChatActivity.class);
        ((View) box(chat, 1).getParent()).findViewById(R.id.fab_compose).performClick();
        return openNext(chat, TchChatComposeActivity.class);
    }

    private static void write(Activity compose, String subject, String message) {
        ((TextView) compose.findViewById(R.id.et_Subject)).setText(subject);
        ((TextView) compose.findViewById(R.id.et_Message)).setText(message);
    }

    /** Attaches a text file through the upload menu's gallery choice and waits for the upload. */
    private static void attach(Activity compose, String name) throws Exception {
        // Attaching takes several steps: the upload menu item, the gallery choice in the latest
        // dialog, then the picker intent it started, which upload() answers with a cache file
        // written to hold its own name.
        shadowOf(compose).clickMenuItem(R.id.action_upload);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_choose_gallery).performClick();
        Intent picker = shadowOf(compose).getNextStartedActivity();
        File file = new File(compose.getCacheDir(), name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(name);
        }
        upload(compose, picker, file);
    }

    private static String shown(Activity compose, int id) {
        return ((TextView) compose.findViewById(id)).getText().toString();
    }

    /** Forgets the lists of an earlier chat screen, so that box() waits for the next one's. */
    private static void forget() {
        // The fields are static and outlive each activity, so they must be reset by hand.
        TchChatActivity.mChatInBox = null;
        TchChatActivity.mChatOutbox = null;
    }

    @Test
    public void teacherRepliesToAMessageAndWritesToTwoColleagues() {
        forget();
        TchChatActivity chat = openFromDashboard(loginAs("teacher", "teacher123"), "comm", TchChatActivity.class);
        RecyclerView inbox = box(chat, 1);
        // The teacher's inbox holds two conversations, the one in row 1 from David Thomas.
        assertEquals(2, inbox.getAdapter().getItemCount());
        assertEquals("David Thomas", text(inbox, 1, R.id.tv_name));
        inbox.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_parent).performClick();
        ChatMessagesActivity thread = openNext(chat, ChatMessagesActivity.class);
        RecyclerView messages = thread.findViewById(R.id.rv_ForParticularChat);
        // The thread has one message before the reply; once "Message Sent!" shows, the server's
        // first stored thread holds two.
        assertTrue(waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1));
        ((TextView) thread.findViewById(R.id.et_Message)).setText("Sharing it today");
        thread.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> "Message Sent!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, server.data.getAsJsonArray("messages").get(0).getAsJsonObject().getAsJsonArray("thread").size());

        ((View) inbox.getParent()).findViewById(R.id.fab_compose).performClick();
        TchChatComposeActivity compose = openNext(chat, TchChatComposeActivity.class);
        // Sending with no teacher chosen is refused with a snackbar.
        shadowOf(compose).clickMenuItem(R.id.action_send);
        assertEquals("Please select teacher!", snackbar(compose));
        // Department row 1 and then people at rows 1 and 2; the sent row lists both names joined
        // by ", ".
        select(compose.findViewById(R.id.spin_dept), 1);
        pick(compose.findViewById(R.id.multipleItemSelectionSpinner), 1, 2);
        ((TextView) compose.findViewById(R.id.et_Subject)).setText("Sports day duties");
        ((TextView) compose.findViewById(R.id.et_Message)).setText("Please take the relay events");
        // Sending opens a new TchChatActivity, so the statics are cleared first for box() to wait
        // on its lists.
        forget();
        shadowOf(compose).clickMenuItem(R.id.action_send);

        // The sent list has the newest message in row 0.
        RecyclerView sent = box(openNext(compose, TchChatActivity.class), 2);
        assertEquals("David Thomas, Priya Nair", text(sent, 0, R.id.tv_name));
        assertEquals("Sports day duties", text(sent, 0, R.id.tv_message));
    }

    @Test
    public void studentModeSendsUncheckedAndTheServerAsksForRecipients() {
        forget();
        TchChatActivity chat = openFromDashboard(loginAs("teacher", "teacher123"), "comm", TchChatActivity.class);
        ((View) box(chat, 1).getParent()).findViewById(R.id.fab_compose).performClick();
        TchChatComposeActivity compose = openNext(chat, TchChatComposeActivity.class);
        compose.findViewById(R.id.RB_Student).performClick();
        ((TextView) compose.findViewById(R.id.et_Subject)).setText("Picnic");
        ((TextView) compose.findViewById(R.id.et_Message)).setText("Bring a water bottle");
        // Sending in student mode without a choice is not stopped on the screen; the refusal
        // arrives later as a toast, hence the wait.
        shadowOf(compose).clickMenuItem(R.id.action_send);
        assertTrue(waitFor(() -> "Please select at least one recipient".equals(ShadowToast.getTextOfLatestToast())));

        // Class row 1 with all students ticked gives three recipient names.
        select(compose.findViewById(R.id.spin_class), 1);
        ((CheckBox) compose.findViewById(R.id.cb_AllStudents)).setChecked(true);
        forget();
        shadowOf(compose).clickMenuItem(R.id.action_send);
        RecyclerView sent = box(openNext(compose, TchChatActivity.class), 2);
        assertEquals("Aarav Sharma, Diya Patel, Kabir Singh", text(sent, 0, R.id.tv_name));
        // The last element of messages is the one just sent, its first thread entry holding the
        // text.
        JsonObject saved = server.data.getAsJsonArray("messages").get(server.data.getAsJsonArray("messages").size() - 1).getAsJsonObject();
        assertEquals("Bring a water bottle", saved.getAsJsonArray("thread").get(0).getAsJsonObject().get("msg").getAsString());
    }

    @Test
    public void switchingModesDropsTheOtherModesRecipientsAndKeepsTheClassesPickable() {
        TchChatComposeActivity compose = compose();
        // Counted first, to show that the refused send below stores nothing.
        int before = server.list("messages").size();
        pick(compose.findViewById(R.id.multipleItemSelectionSpinner), 1, 2);
        // Switching to students and back drops the teachers picked in rows 1 and 2, so the send is
        // refused as if none were chosen.
        compose.findViewById(R.id.RB_Student).performClick();
        compose.findViewById(R.id.RB_Teacher).performClick();
        write(compose, "Staff meeting", "At noon in the library");
        shadowOf(compose).clickMenuItem(R.id.action_send);
        assertEquals("Please select teacher!", snackbar(compose));
        assertEquals(before, server.list("messages").size());

        // After switching modes, the class spinner can still be used.
        compose.findViewById(R.id.RB_Student).performClick();
        select(compose.findViewById(R.id.spin_class), 1);
        ((CheckBox) compose.findViewById(R.id.cb_AllStudents)).setChecked(true);
        write(compose, "Picnic", "Bring a water bottle");
        forget();
        shadowOf(compose).clickMenuItem(R.id.action_send);
        assertEquals("Aarav Sharma, Diya Patel, Kabir Singh", text(box(openNext(compose, TchChatActivity.class), 2), 0, R.id.tv_name));
    }

    @Test
    public void aFileAttachedAfterRemovingTheFirstTakesItsRowAndKeepsTheOthers() throws Exception {
        TchChatComposeActivity compose = compose();
        attach(compose, "plan.txt");
        attach(compose, "menu.txt");
        attach(compose, "route.txt");
        // Removing the first of three attachments frees slot 1, and the fourth file fills that
        // slot while the other two keep theirs and slot 4 stays hidden.
        compose.findViewById(R.id.iv_cross_image1).performClick();
        attach(compose, "list.txt");
        assertEquals("list.txt", shown(compose, R.id.tv_attachment_fileName1));
        assertEquals("menu.txt", shown(compose, R.id.tv_attachment_fileName2));
        assertEquals("route.txt", shown(compose, R.id.tv_attachment_fileName3));
        assertEquals(View.GONE, compose.findViewById(R.id.cb_fileName4).getVisibility());
    }

    @Test
    public void aComposeAnsweredWithAnErrorClosesTheWaitDialog() {
        TchChatComposeActivity compose = compose();
        ((CheckBox) compose.findViewById(R.id.cb_AllTeachers)).setChecked(true);
        write(compose, "Sports day duties", "Please take the relay events");
        whileFailing("/gw/mob/empComposeComm", () -> {
            shadowOf(compose).clickMenuItem(R.id.action_send);
            // The wait dialog is taken right after the send so that it can be checked for
            // dismissal once the error toast shows.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> compose.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(waitFor(() -> !wait.isShowing()));
        });
    }
}
