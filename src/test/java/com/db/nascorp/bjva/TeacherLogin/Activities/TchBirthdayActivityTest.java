/*
 * Tests the teacher's birthday list, which shows the students whose birthdays fall in the days
 * ahead, soonest first, or a no-data background when there are none. The birthdays helper rewrites
 * every student's dob in the server data before the screen loads, so the expected rows follow from
 * day offsets rather than fixed dates.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TchBirthdayActivityTest extends ServerTestSupport {

    /** Sets every student's birthday days from today (in an earlier year), by sid; others to yesterday. */
    private static void birthdays(int... sidAndDays) {
        // Dates are taken relative to the day the test runs, so they never go stale.
        LocalDate today = LocalDate.now();
        for (JsonElement e : server.data.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            // The default of -1 means yesterday, a birthday just passed, so any student not named
            // is left out of the list.
            int in = -1;
            // The arguments are sid/days pairs and must have even length; when a sid appears
            // twice, its last pair wins.
            for (int i = 0; i < sidAndDays.length; i += 2) {
                in = sidAndDays[i] == st.get("sid").getAsInt() ? sidAndDays[i + 1] : in;
            }
            // Going back 12 years makes a real birth date while keeping the month and day; sid 105
            // with 5, for example, gets the date five days ahead, twelve years earlier, written as
            // dd-MM-yyyy.
            st.addProperty("dob", today.plusDays(in).minusYears(12).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        }
    }

    @Test
    public void teacherSeesTheBirthdaysOfTheComingMonthSoonestFirst() {
        // Offsets 0, 5 and 30 appear and 31 does not, so three rows show, in the order sid 102,
        // 105, 106.
        birthdays(105, 5, 102, 0, 106, 30, 101, 31);
        TchBirthdayActivity screen = openFromDashboard(loginAs("teacher", "teacher123"), "birthday", TchBirthdayActivity.class);

        RecyclerView list = screen.findViewById(R.id.rv_Birthday);
        assertEquals(Arrays.asList("Diya Patel", "Rohan Das", "Isha Verma"), Rows.texts(list, R.id.tv_name));
        assertEquals("En. No. :GV-2019-105", Rows.texts(list, R.id.tv_enroll).get(1));
        assertEquals(View.GONE, Rows.row(list, 0).findViewById(R.id.tv_load_more).getVisibility());
    }

    @Test
    public void noBirthdayAheadShowsTheNoDataBackground() {
        // With no pairs, every student's birthday was yesterday, so nothing lies ahead.
        birthdays();
        TchBirthdayActivity screen = openFromDashboard(loginAs("admin", "admin123"), "birthday", TchBirthdayActivity.class);

        assertTrue(waitFor(() -> Rows.noData(screen, R.id.ll_parent)));
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.rv_Birthday)).getAdapter());
    }

    @Test
    public void aServerErrorClosesTheProgressDialog() {
        DashboardActivity dashboard = loginAs("teacher", "teacher123");
        whileFailing("/gw/mob/empBthStuList", () -> {
            TchBirthdayActivity screen = openFromDashboard(dashboard, "birthday", TchBirthdayActivity.class);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> {
                // Each try moves the main looper on by 50 ms so that posted work runs before the
                // dialog is checked.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                return !loading.isShowing();
            }));
            assertEquals(screen.getString(R.string.somethingwentwrong), ShadowToast.getTextOfLatestToast());
        });
    }
}
