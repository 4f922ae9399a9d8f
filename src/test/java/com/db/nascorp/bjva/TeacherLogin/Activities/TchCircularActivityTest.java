/*
 * Tests the circular list for a teacher and an admin. A teacher sees the staff circulars and opens
 * one into CircularDetailsActivity. An admin sees all circulars and narrows them with a full-text
 * search typed into a filter dialog opened from the menu. The search helper opens that dialog,
 * submits text and waits for the progress dialog to close. That helper serves both a search with
 * no match and a search while the server fails.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.CircularDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TchCircularActivityTest extends ServerTestSupport {

    @Test
    public void teacherReadsTheStaffCircularsAndOpensOne() {
        TchCircularActivity screen = openFromDashboard(loginAs("teacher", "teacher123"), "circular", TchCircularActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_forCirculars);

        assertEquals(Arrays.asList("Exam duty chart", "Staff meeting on Friday"), Rows.texts(list, R.id.tv_subject));
        // The date cell puts the day on one line and the month name on the next.
        assertEquals("10\nJuly", Rows.texts(list, R.id.tv_Date).get(0));
        Rows.row(list, 0).findViewById(R.id.cv_circulars).performClick();

        CircularDetailsActivity details = openNext(screen, CircularDetailsActivity.class);
        assertEquals("Exam duty chart", ((TextView) details.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("Circular No. : SC-08", ((TextView) details.findViewById(R.id.tv_circularNO)).getText().toString());
        // The download field shows the attachment's file name.
        assertEquals("logo.png", ((TextView) details.findViewById(R.id.tv_download)).getText().toString());
    }

    @Test
    public void adminSeesAllCircularsAndSearchesThem() {
        TchCircularActivity screen = openFromDashboard(loginAs("admin", "admin123"), "circular", TchCircularActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_forCirculars);
        // The admin gets three circulars, one more than the teacher's two.
        assertEquals(3, Rows.texts(list, R.id.tv_subject).size());

        shadowOf(screen).clickMenuItem(R.id.action_filletr);
        Dialog filter = ShadowDialog.getLatestDialog();
        // Searching with the text box empty only shows a toast.
        filter.findViewById(R.id.btn_search).performClick();
        assertEquals("Please enter FTS String...", ShadowToast.getTextOfLatestToast());

        ((EditText) filter.findViewById(R.id.et_fts)).setText("BUDGET");
        filter.findViewById(R.id.btn_search).performClick();
        // The results arrive after the request returns, so the item count is awaited.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(Collections.singletonList("Budget review"), Rows.texts(list, R.id.tv_subject));
    }

    /** Searches the admin's circulars for this text and waits for the progress dialog to close. */
    private static void search(TchCircularActivity screen, String text) {
        shadowOf(screen).clickMenuItem(R.id.action_filletr);
        // Just after the menu click the latest dialog is the filter; once search is pressed, the
        // latest is the progress dialog, so it is fetched again.
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.et_fts)).setText(text);
        filter.findViewById(R.id.btn_search).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> {
            // Moving the looper on 50 ms per try lets the response handler run and dismiss the
            // dialog.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return !loading.isShowing();
        }));
    }

    @Test
    public void aSearchWithoutMatchEmptiesTheListAndAServerErrorClosesTheProgressDialog() {
        TchCircularActivity screen = openFromDashboard(loginAs("admin", "admin123"), "circular", TchCircularActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_forCirculars);
        assertEquals(3, Rows.texts(list, R.id.tv_subject).size());

        search(screen, "holiday");
        // With no match the list has no adapter and the no-data background shows.
        assertNull(list.getAdapter());
        assertTrue(Rows.noData(screen, R.id.ll_parent));

        // The failing search must still close its progress dialog, or the wait inside search fails
        // the test.
        whileFailing("/gw/mob/admCirculars", () -> {
            search(screen, "budget");
        });
    }
}
