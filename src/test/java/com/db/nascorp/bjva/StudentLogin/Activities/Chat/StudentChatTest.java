/*
 * Robolectric tests for the student chat: inbox and outbox lists on tabs, a thread screen with
 * replies and attachments, and a compose screen. The loaded lists live in the static fields
 * StudentChatActivity.mChatInBox and mChatOutbox, which freshProcess clears before each test so a
 * load from an earlier test cannot satisfy openChat's wait. openChat, upload and
 * sendAndExpectSnackbar drive the screens, and shows searches the view tree for a text so snackbar
 * messages can be checked. The cases cover read marking, bold unread rows, per-account filtering,
 * attachment slots, compose validation and closing progress dialogs when endpoints fail.
 */
package com.db.nascorp.bjva.StudentLogin.Activities.Chat;

import static android.os.Looper.getMainLooper;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StudentChatTest extends ServerTestSupport {

    /**
     * Static fields outlive a single test in the same JVM, so they are nulled here to make
     * openChat wait for this test's own load.
     */
    @Before
    public void freshProcess() {
        StudentChatActivity.mChatInBox = null;
        StudentChatActivity.mChatOutbox = null;
    }

    /** Opens the chat from the dashboard and waits for both lists; returns the list of the page shown. */
    private static RecyclerView openChat(DashboardActivity dashboard, StudentChatActivity[] chat, int page, int count) {
        // The activity goes back through the one-element array so callers can use it; a later
        // openChat call overwrites it.
        chat[0] = openFromDashboard(dashboard, "comm", StudentChatActivity.class);
        // Both static lists must be loaded before a tab is selected.
        assertTrue(waitFor(() -> StudentChatActivity.mChatInBox != null && StudentChatActivity.mChatOutbox != null));
        ((TabLayout) chat[0].findViewById(R.id.simpleTabLayout)).getTabAt(page).select();
        // Page 0 means the inbox tab; any other page means the outbox.
        int id = page == 0 ? R.id.rv_inbox : R.id.rv_outbox;
        // Also waits for the last row to have a bound view holder, since callers read row views at
        // once. count must be at least 1, because position -1 never has a holder and the wait
        // would fail.
        assertTrue(waitFor(() -> chat[0].findViewById(id) != null && ((RecyclerView) chat[0].findViewById(id)).getAdapter() != null
                && ((RecyclerView) chat[0].findViewById(id)).getAdapter().getItemCount() == count
                && ((RecyclerView) chat[0].findViewById(id)).findViewHolderForAdapterPosition(count - 1) != null));
        return chat[0].findViewById(id);
    }

    /**
     * Relies on the generic findViewById to type the result. The row at position must already be
     * bound, or the lookup throws NullPointerException.
     */
    private static TextView text(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void studentReadsAnUnreadThreadAndRepliesWithAnAttachment() throws Exception {
        // One-element holder that openChat fills with the chat activity.
        StudentChatActivity[] chat = new StudentChatActivity[1];
        RecyclerView inbox = openChat(loginAs("student", "student123"), chat, 0, 2);
        assertEquals("Priya Nair", text(inbox, 0, R.id.tv_name).getText().toString());
        // The sender of the already read thread is drawn in normal style, while the unread one
        // below is bold.
        assertEquals(Typeface.NORMAL, text(inbox, 0, R.id.tv_name).getTypeface().getStyle());
        assertEquals("Meera Iyer", text(inbox, 1, R.id.tv_name).getText().toString());
        assertEquals(Typeface.BOLD, text(inbox, 1, R.id.tv_name).getTypeface().getStyle());
        // Opens the unread thread, which the lookup below expects to be the stored message with id
        // 4.
        inbox.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_parent).performClick();

        ChatMessagesActivity thread = openNext(chat[0], ChatMessagesActivity.class);
        RecyclerView messages = thread.findViewById(R.id.rv_ForParticularChat);
        // The thread holds one message before the reply.
        assertTrue(waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1));
        JsonObject stored = server.find("messages", "id", 4);
        // Opening the thread adds the student's reader key to the readBy array of the stored
        // message.
        assertTrue(stored.getAsJsonArray("readBy").contains(new JsonPrimitive("s101")));

        thread.findViewById(R.id.iv_Attachments).performClick();
        // Kept in a variable because the picker sheet and the success dialog open on top of it;
        // its OK button is pressed later.
        Dialog attachments = ShadowDialog.getLatestDialog();
        attachments.findViewById(R.id.tv_attachment1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_choose_gallery).performClick();
        File notes = new File(thread.getCacheDir(), "chapter-3-notes.pdf");
        Files.write(notes.toPath(), "%PDF-1.4 notes".getBytes());
        shadowOf(thread).receiveResult(shadowOf(thread).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(notes)));
        // The upload counts as finished when the latest dialog is a SweetAlertDialog of
        // SUCCESS_TYPE.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE));
        // Closing the attachments dialog with OK shows a count of 1 on the thread.
        attachments.findViewById(R.id.btn_ok).performClick();
        assertEquals("1", ((TextView) thread.findViewById(R.id.tv_attachment_count)).getText().toString());
        ((EditText) thread.findViewById(R.id.et_Message)).setText("I have revised both chapters.");
        thread.findViewById(R.id.btn_send).performClick();
        // The reply counts as sent once the fixed "Message Sent!" toast is the latest one.
        assertTrue(waitFor(() -> "Message Sent!".equals(ShadowToast.getTextOfLatestToast())));

        // Reads the reply from the object fetched before sending, so this relies on that object
        // showing what the server appended.
        JsonObject reply = stored.getAsJsonArray("thread").get(1).getAsJsonObject();
        assertEquals("s101", reply.get("by").getAsString());
        assertEquals("chapter-3-notes.pdf", reply.getAsJsonArray("attachments").get(0).getAsJsonObject().get("filename").getAsString());
        // A fresh thread activity built from the same intent loads the thread again, now with both
        // messages.
        ChatMessagesActivity again = Robolectric.buildActivity(ChatMessagesActivity.class, thread.getIntent()).setup().get();
        RecyclerView reread = again.findViewById(R.id.rv_ForParticularChat);
        assertTrue(waitFor(() -> reread.getAdapter() != null && reread.getAdapter().getItemCount() == 2 && reread.findViewHolderForAdapterPosition(1) != null));
        // The student's own message is labelled "me" in the sender field.
        assertEquals("me", text(reread, 1, R.id.tv_from).getText().toString());
        assertEquals("I have revised both chapters.", text(reread, 1, R.id.tv_message).getText().toString());
    }

    @Test
    public void composeChecksTeacherSubjectAndMessageThenTheSentMessageIsInTheOutbox() {
        StudentChatActivity[] chat = new StudentChatActivity[1];
        openChat(loginAs("student", "student123"), chat, 0, 2);
        chat[0].findViewById(R.id.fab_compose).performClick();
        ChatComposeActivity compose = openNext(chat[0], ChatComposeActivity.class);
        // Message count before compose; the refused sends below must not add any.
        int before = server.list("messages").size();

        // Sending with nothing filled comes first; the messages come in order: teacher, then
        // subject, then message.
        sendAndExpectSnackbar(compose, R.string.teacher_Select);
        Spinner teachers = compose.findViewById(R.id.spin_teacher);
        // Position 3 of the teacher spinner is the teacher chosen below.
        assertEquals("Priya Nair", teachers.getItemAtPosition(3));
        select(teachers, 3);
        sendAndExpectSnackbar(compose, R.string.empty_subject);
        ((EditText) compose.findViewById(R.id.et_subject)).setText("Project deadline");
        sendAndExpectSnackbar(compose, R.string.empty_message);
        assertEquals(before, server.list("messages").size());
        ((EditText) compose.findViewById(R.id.et_messgae_desc)).setText("Could the project be due on Friday?");
        // All three parts are set, so this send is expected to go through and show the
        // saveSuccessfully toast.
        shadowOf(compose).clickMenuItem(R.id.action_send);
        String saved = compose.getString(R.string.saveSuccessfully);
        assertTrue(waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast())));

        // Saving moves to a dashboard, from which the outbox tab (page 1) is opened and expected
        // to hold two messages.
        RecyclerView outbox = openChat(openNext(compose, DashboardActivity.class), chat, 1, 2);
        assertEquals("Priya Nair", text(outbox, 0, R.id.tv_name).getText().toString());
        // The new message is listed first, and its subject is shown in the message cell.
        assertEquals("Project deadline", text(outbox, 0, R.id.tv_message).getText().toString());
        assertEquals("Meera Iyer", text(outbox, 1, R.id.tv_name).getText().toString());
    }

    @Test
    public void anotherStudentGetsOnlyHisOwnMessagesAndAnEmptyOutboxShowsNoData() {
        StudentChatActivity[] chat = new StudentChatActivity[1];
        // This account's inbox holds a single thread.
        RecyclerView inbox = openChat(loginAs("student2", "student123"), chat, 0, 1);
        assertEquals("David Thomas", text(inbox, 0, R.id.tv_name).getText().toString());
        assertEquals("Class monitor", text(inbox, 0, R.id.tv_message).getText().toString());
        ((TabLayout) chat[0].findViewById(R.id.simpleTabLayout)).getTabAt(1).select();
        assertTrue(waitFor(() -> chat[0].findViewById(R.id.rv_outbox) != null));
        // The no-data picture is set on the list's parent, not on the list itself.
        View outbox = (View) chat[0].findViewById(R.id.rv_outbox).getParent();
        assertEquals(R.drawable.no_data, shadowOf(outbox.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aRepickedSlotCountsOnceAndTheNextReplySendsNoAttachment() throws Exception {
        StudentChatActivity[] chat = new StudentChatActivity[1];
        RecyclerView inbox = openChat(loginAs("student", "student123"), chat, 0, 2);
        inbox.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_parent).performClick();
        ChatMessagesActivity thread = openNext(chat[0], ChatMessagesActivity.class);
        // The thread array is polled after each send below, so the test relies on it showing what
        // the server appends.
        JsonArray stored = server.find("messages", "id", 5).getAsJsonArray("thread");
        int before = stored.size();
        // Fills attachment slot 1 twice; the second upload must replace the first rather than add
        // to it.
        for (String name : new String[]{"draft.pdf", "final.pdf"}) {
            thread.findViewById(R.id.iv_Attachments).performClick();
            Dialog attachments = ShadowDialog.getLatestDialog();
            attachments.findViewById(R.id.tv_attachment1).performClick();
            upload(thread, name);
            attachments.findViewById(R.id.btn_ok).performClick();
        }
        // Still one attachment after two picks in the same slot.
        assertEquals("1", ((TextView) thread.findViewById(R.id.tv_attachment_count)).getText().toString());

        for (String text : new String[]{"Here is the project plan.", "Thank you!"}) {
            // The target size is fixed before the click, so the wait knows when this reply has
            // arrived.
            int sent = stored.size() + 1;
            ((EditText) thread.findViewById(R.id.et_Message)).setText(text);
            thread.findViewById(R.id.btn_send).performClick();
            assertTrue(waitFor(() -> stored.size() == sent));
        }
        // The first reply carries only final.pdf.
        JsonArray first = stored.get(before).getAsJsonObject().getAsJsonArray("attachments");
        assertEquals(1, first.size());
        assertEquals("final.pdf", first.get(0).getAsJsonObject().get("filename").getAsString());
        // The second reply, sent right after, carries no attachment, so the slot is cleared once
        // its file has been sent.
        assertEquals(0, stored.get(before + 1).getAsJsonObject().getAsJsonArray("attachments").size());
    }

    @Test
    public void composeKeepsTheOtherAttachmentWhenOneIsRemovedAndAnotherAdded() throws Exception {
        StudentChatActivity[] chat = new StudentChatActivity[1];
        openChat(loginAs("student", "student123"), chat, 0, 2);
        chat[0].findViewById(R.id.fab_compose).performClick();
        ChatComposeActivity compose = openNext(chat[0], ChatComposeActivity.class);
        // one.pdf and two.pdf fill two slots; before three.pdf, slot 1 is cleared with its cross,
        // so three.pdf takes that slot.
        for (String name : new String[]{"one.pdf", "two.pdf", "three.pdf"}) {
            if (name.equals("three.pdf")) {
                compose.findViewById(R.id.iv_cross_image1).performClick();
            }
            // Each upload is started from the compose menu's upload item, which opens the picker
            // sheet that upload then uses.
            shadowOf(compose).clickMenuItem(R.id.action_upload);
            upload(compose, name);
        }
        // Same teacher position as in the compose validation case.
        select(compose.findViewById(R.id.spin_teacher), 3);
        ((EditText) compose.findViewById(R.id.et_subject)).setText("Project files");
        ((EditText) compose.findViewById(R.id.et_messgae_desc)).setText("Both files are attached.");
        int before = server.list("messages").size();
        shadowOf(compose).clickMenuItem(R.id.action_send);
        // The finally block removes this test's new messages whether the assertions pass or fail.
        try {
            assertTrue(waitFor(() -> server.list("messages").size() == before + 1));
            // The new message sits at index before, and its first thread entry holds the
            // attachments.
            JsonArray sent = server.list("messages").get(before).getAsJsonObject().getAsJsonArray("thread")
                    .get(0).getAsJsonObject().getAsJsonArray("attachments");
            assertEquals(2, sent.size());
            // three.pdf comes first because it took the slot freed by removing one.pdf; two.pdf
            // follows.
            assertEquals("three.pdf", sent.get(0).getAsJsonObject().get("filename").getAsString());
            assertEquals("two.pdf", sent.get(1).getAsJsonObject().get("filename").getAsString());
        } finally {
            while (server.list("messages").size() > before) {  // the other cases count this student's outbox
                // Always removes at index before, since later entries shift down after each
                // removal.
                server.list("messages").remove(before);
            }
        }
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogOfTheThreadAndOfTheLists() {
        StudentChatActivity[] chat = new StudentChatActivity[1];
        DashboardActivity dashboard = loginAs("student", "student123");
        RecyclerView inbox = openChat(dashboard, chat, 0, 2);
        // Nests three whileFailing calls so that the read endpoint and both list endpoints are
        // covered together.
        whileFailing("/gw/mob/readInboxMsg", () -> whileFailing("/gw/mob/stuInbox", () -> whileFailing("/gw/mob/stuSentMsg", () -> {
            // The inbox loaded before the failures is still shown, so its row can still be
            // clicked.
            inbox.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_parent).performClick();
            openNext(chat[0], ChatMessagesActivity.class);
            // The latest dialog right after the thread opens is taken as its loading dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> !loading.isShowing()));

            // Reopening the chat list starts both list loads while those endpoints are covered.
            openFromDashboard(dashboard, "comm", StudentChatActivity.class);
            Dialog lists = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> !lists.isShowing()));
        })));
    }

    /** Picks a new file from the gallery in the picker sheet just opened and waits for its upload to succeed. */
    private static void upload(Activity screen, String name) throws Exception {
        // Expects the latest dialog to be a picker sheet with the gallery option.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_choose_gallery).performClick();
        File file = new File(screen.getCacheDir(), name);
        // Each file starts with a PDF header and includes its own name, so the files differ.
        Files.write(file.toPath(), ("%PDF-1.4 " + name).getBytes());
        // Answers the started gallery activity with the file's URI, as if it had been picked.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE));
    }

    /**
     * Taps send from the menu, then polls until the expected text appears anywhere in the window's
     * views.
     */
    private static void sendAndExpectSnackbar(ChatComposeActivity compose, int text) {
        shadowOf(compose).clickMenuItem(R.id.action_send);
        String expected = compose.getString(text);
        assertTrue(waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));  // lets a message queued behind the last one show
            // Searching the whole decor view finds the snackbar text without knowing which view
            // shows it.
            return shows(compose.getWindow().getDecorView(), expected);
        }));
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        // Reached when neither v nor any view below it shows the text.
        return false;
    }
}
