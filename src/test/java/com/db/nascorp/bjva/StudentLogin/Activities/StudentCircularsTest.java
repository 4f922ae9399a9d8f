/*
 * Follows a student from the circulars list into a circular's details and through its attachment
 * download, then checks that an error on the circulars route closes the progress dialog with the
 * error toast. Opening the details is expected to mark the circular read on the server. The
 * download goes to Android's DownloadManager only after the confirmation dialog, so the test reads
 * the queued request from Robolectric's shadow and then fetches that URL from the test server
 * itself.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class StudentCircularsTest extends ServerTestSupport {

    @Test
    public void studentSeesTheCircularsOfHisSectionAndDownloadsAnAttachment() throws Exception {
        StudentCircularsActivity list = openFromDashboard(loginAs("student", "student123"), "circular", StudentCircularsActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_circulars);
        // Waiting for the view holder at position 1 makes sure both rows are bound before their
        // views are read.
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(1) != null));
        // VI-A gets the circular for VI-A and the one for all sections, not the one for class VII
        assertEquals(2, rv.getAdapter().getItemCount());
        View newest = rv.findViewHolderForAdapterPosition(0).itemView, older = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Parents meeting VI-A", ((TextView) newest.findViewById(R.id.tv_subject)).getText().toString());
        // The newest circular has no attachment, so its download marker is hidden.
        assertEquals(View.GONE, newest.findViewById(R.id.tv_down).getVisibility());
        // The older row shows its date as day and short month name on two lines.
        assertEquals("01\nAug", ((TextView) older.findViewById(R.id.tv_Date)).getText().toString());
        older.findViewById(R.id.cv_circulars).performClick();

        CircularDetailsActivity details = openNext(list, CircularDetailsActivity.class);
        assertEquals("Sports week", ((TextView) details.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("Circular No. : GV/24/07", ((TextView) details.findViewById(R.id.tv_circularNO)).getText().toString());
        assertEquals("sports-week.pdf", ((TextView) details.findViewById(R.id.tv_download)).getText().toString());
        // Opening the details must add the student's sid, 101, to the circular's readBy array; the
        // request runs in the background, hence the wait.
        assertTrue(waitFor(() -> server.find("circulars", "id", 1).getAsJsonArray("readBy").contains(new JsonPrimitive(101))));

        details.findViewById(R.id.ll_download).performClick();
        // The SweetAlert confirm button accepts the download prompt; only then must exactly one
        // request be queued.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        String url = shadowOf(downloads.getRequest(0)).getUri().toString();
        // The URL must lie on the test server, and its body must begin with the PDF signature, so
        // the link serves the real file and not an error page.
        assertTrue(url, url.startsWith(server.baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes()).startsWith("%PDF"));
        }
    }

    @Test
    public void anHttpErrorClosesTheProgressDialogWithAMessage() {
        whileFailing("/gw/mob/stuCirculars", () -> {
            StudentCircularsActivity list = openFromDashboard(loginAs("student", "student123"), "circular", StudentCircularsActivity.class);
            assertTrue(waitFor(() -> list.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
