/*
 * Checks the admin student-count screens fed by /gw/mob/admStuGenderCount. The chart screen from
 * the "admStuInfo" icon draws a boys series and a girls series, and its floating button opens a
 * table of per-class counts with totals; the table's button leads back to the charts. A second
 * test rewrites the server's reply to drop its third series and checks that both screens still
 * fill. text and row read TextViews from the table and its RecyclerView.
 */
package com.db.nascorp.bjva.AdminLogin.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.server.SchoolServer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmStudentInfoTest extends ServerTestSupport {

    @Test
    public void adminSeesStudentCountsAsChartsAndAsTable() {
        AdmStudentInfoChartActivity charts = openFromDashboard(loginAs("admin", "admin123"), "admStuInfo", AdmStudentInfoChartActivity.class);
        BarChart bars = charts.findViewById(R.id.chart_StudentInfo);
        // The chart data is built from the reply, so the test waits until BarData exists before
        // reading data sets 0 and 1.
        assertTrue(waitFor(() -> bars.getBarData() != null));
        // Data set 0 is expected to be boys and data set 1 girls, with each entry's index being
        // the class position.
        BarDataSet boys = bars.getBarData().getDataSets().get(0), girls = bars.getBarData().getDataSets().get(1);
        assertEquals("Boys", boys.getLabel());
        assertEquals(2f, boys.getEntries().get(0).getY(), 0);   // VI-A: Aarav, Kabir
        assertEquals(1f, girls.getEntries().get(1).getY(), 0);  // VI-B: Ananya

        charts.findViewById(R.id.floating_action_button).performClick();
        AdmStudentInfoActivity table = openNext(charts, AdmStudentInfoActivity.class);
        // the headers and the totals come from series 0, 1 and 2 (boys, girls, total)
        assertEquals("Total", text(table, R.id.tv_total));
        assertEquals("3", text(table, R.id.tv_boys_total));
        assertEquals("3", text(table, R.id.tv_girl_total));
        // The grand total is the sum of the two column totals: 3 + 3 = 6.
        assertEquals("6", text(table, R.id.tv_grant_total));
        RecyclerView rows = table.findViewById(R.id.rv_studentInfo);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Each row joins class, boys, girls and total with spaces, e.g. VI-A with 2 boys and 1
        // girl giving a total of 3.
        assertEquals("VI-A 2 1 3", row(rows, 0));
        assertEquals("VII-A 0 1 1", row(rows, 2));

        table.findViewById(R.id.floating_action_button).performClick();
        openNext(table, AdmStudentInfoChartActivity.class);
    }

    @Test
    public void aReplyWithBoysAndGirlsButNoTotalSeriesStillFillsChartsAndTable() {
        // route returns the handler it replaces, so old captures the real reply builder; the dummy
        // handler set here is replaced on the next line.
        SchoolServer.Handler old = server.route("/gw/mob/admStuGenderCount", r -> null);
        server.route("/gw/mob/admStuGenderCount", r -> {
            JsonObject reply = (JsonObject) old.handle(r);
            // Removing index 2 of data.data drops the third series, so only boys and girls remain.
            reply.getAsJsonObject("data").getAsJsonArray("data").remove(2);
            return reply;
        });
        try {
            AdmStudentInfoChartActivity charts = openFromDashboard(loginAs("admin", "admin123"), "admStuInfo", AdmStudentInfoChartActivity.class);
            BarChart bars = charts.findViewById(R.id.chart_StudentInfo);
            assertTrue(waitFor(() -> bars.getBarData() != null));
            charts.findViewById(R.id.floating_action_button).performClick();
            AdmStudentInfoActivity table = openNext(charts, AdmStudentInfoActivity.class);
            assertEquals("6", text(table, R.id.tv_grant_total));
            // The grand total is still expected to be 6, but the row's total cell is expected to
            // be empty, which gives the trailing space.
            assertEquals("VI-A 2 1 ", row(table.findViewById(R.id.rv_studentInfo), 0));
        } finally {
            // Restoring the real handler in finally means later tests in this class get the full
            // reply even if this one fails.
            server.route("/gw/mob/admStuGenderCount", old);
        }
    }

    private static String text(AdmStudentInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        // Scroll first, then poll until the row is bound, since RecyclerView has holders only for
        // laid-out positions.
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        View v = rows.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) v.findViewById(R.id.tv_class)).getText() + " " + ((TextView) v.findViewById(R.id.tv_boys)).getText()
                + " " + ((TextView) v.findViewById(R.id.tv_girl)).getText() + " " + ((TextView) v.findViewById(R.id.tv_total)).getText();
    }
}
