/*
 * Checks the downloads list for two students in different sections, and the download confirmation
 * for a row with and without an attachment. It also covers a failing downloads request, which must
 * close the wait dialog and show the error toast.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends StudentInfoTestSupport {

    @Test
    public void studentDownloadsHisSectionsFilesAndIsToldWhenThereIsNone() {
        DownloadsActivity screen = openFromDashboard(loginAs("student", "student123"), "downloads", DownloadsActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_downloads);
        // The first student's list has three files.
        waitForRows(list, 3);
        assertEquals("Uniform order form", text(list, 0, R.id.tv_Title));
        // The date column shows the day and the month on two lines.
        assertEquals("05\nJul", text(list, 1, R.id.tv_date));

        row(list, 0).findViewById(R.id.tv_down).performClick();
        // Each download asks for confirmation first. This row then shows the no-attachments toast
        // and records no download.
        confirmDialog();
        assertEquals(screen.getString(R.string.no_attachments), ShadowToast.getTextOfLatestToast());
        assertNull(lastDownload());

        row(list, 1).findViewById(R.id.tv_down).performClick();
        confirmDialog();
        // The second row's confirmed download records the served file's URL.
        assertEquals(server.url("/files/holiday-homework.pdf"), lastDownload());

        // The second student gets a different, one-row list.
        DownloadsActivity other = openFromDashboard(loginAs("student2", "student123"), "downloads", DownloadsActivity.class);
        RecyclerView list2 = other.findViewById(R.id.rv_downloads);
        waitForRows(list2, 1);
        assertEquals("Syllabus 2024-25", text(list2, 0, R.id.tv_Title));
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        // Only the downloads path fails inside the block.
        whileFailing("/gw/mob/stuDownloads", () -> {
            DownloadsActivity screen = openFromDashboard(loginAs("student", "student123"), "downloads", DownloadsActivity.class);
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
