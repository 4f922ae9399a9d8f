/*
 * Checks the student results screen: the session list, the report dialog whose download opens the
 * report's URL with an ACTION_VIEW intent, the no-data background for a student without results,
 * and a failed results request that must close the wait dialog and show the generic error toast.
 */
package com.db.nascorp.bjva.StudentLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends StudentInfoTestSupport {

    @Test
    public void studentOpensAReportOfAPastSession() {
        ResultsActivity screen = openFromDashboard(loginAs("student", "student123"), "result", ResultsActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_results);
        // The student has two sessions; row 1 is the older one, so class V - A and roll number 4
        // are read from it.
        waitForRows(list, 2);
        assertEquals("2024-25", text(list, 0, R.id.tv_session));
        assertEquals("V - A", text(list, 1, R.id.tv_Class));
        assertEquals("4", text(list, 1, R.id.tv_rollNo));

        row(list, 1).findViewById(R.id.cv_result).performClick();
        // Clicking a session opens a dialog listing its reports; the second report's download
        // starts a view intent, not a DownloadManager request, and its data must be the server's
        // address of that report file.
        RecyclerView reports = ShadowDialog.getLatestDialog().findViewById(R.id.Rv_list_of_reports);
        waitForRows(reports, 2);
        row(reports, 1).findViewById(R.id.tv_download).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url("/files/report-101-2023-annual.pdf"), view.getDataString());
    }

    @Test
    public void studentWithoutResultsSeesNoData() {
        ResultsActivity screen = openFromDashboard(loginAs("student2", "student123"), "result", ResultsActivity.class);
        // Results come back empty for student2, so the screen's ll_parent must end up with the
        // no_data background.
        assertTrue(waitFor(() -> noData(screen.findViewById(R.id.ll_parent))));
    }

    @Test
    public void aServerErrorClosesTheWaitDialogWithAMessage() {
        whileFailing("/gw/mob/stuResult", () -> {
            ResultsActivity screen = openFromDashboard(loginAs("student", "student123"), "result", ResultsActivity.class);
            String wrong = screen.getString(R.string.somethingwentwrong);
            assertTrue(waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
