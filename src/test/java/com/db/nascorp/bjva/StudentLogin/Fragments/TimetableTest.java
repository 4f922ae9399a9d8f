/*
 * Tests the timetable screen, whose tabs hold the weekly schedule and today's online classes, plus
 * section-wise and employee-wise schedules for an admin. Each test finds a tab's fragment through
 * the fragment manager and reads day rows whose cells are the children of ll_day_row, with the day
 * name in cell 0. Expected online classes are taken from the server's data for today's weekday, so
 * the test follows the calendar day it runs on. Some tests change server data or routes and
 * restore them in finally, and two recreate the activity while a route's answer is held, to check
 * that a late reply after a rotation does not crash the app.
 */
package com.db.nascorp.bjva.StudentLogin.Fragments;

import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.OnlineClassScheduleActivity;
import com.db.nascorp.bjva.server.SchoolServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest extends ServerTestSupport {

    /**
     * Waits until a fragment of this class is attached and returns the first one's root view; a
     * page may not exist until its tab is selected, so callers select the tab first.
     */
    private static View page(OnlineClassScheduleActivity screen, Class<? extends Fragment> cls) {
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance)));
        return screen.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView();
    }

    /**
     * Waits until the position has a bound view holder, which only happens when it is laid out, so
     * far rows must be scrolled to first.
     */
    private static View item(RecyclerView list, int position) {
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the text of view id in the i-th child of the day's ll_day_row; child 0 holds the day
     * name, so period n sits at child n, e.g. cell 2 is period II.
     */
    private static String cell(View day, int i, int id) {
        return ((TextView) ((LinearLayout) day.findViewById(R.id.ll_day_row)).getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * True when the page's ll_parent background was inflated from no_data.
     */
    private static boolean noData(View page) {
        Drawable background = page.findViewById(R.id.ll_parent).getBackground();
        return background != null && shadowOf(background).getCreatedFromResId() == R.drawable.no_data;
    }

    @Test
    public void studentSeesTheWeekAndJoinsTodaysOnlineClass() {
        OnlineClassScheduleActivity screen = openFromDashboard(loginAs("student", "student123"), "timeTable", OnlineClassScheduleActivity.class);
        TabLayout tabs = screen.findViewById(R.id.simpleTabLayout);
        // A student gets only two tabs, weekly and online classes.
        assertEquals(2, tabs.getTabCount());
        View weekly = page(screen, WeeklyScheduleFragment.class);
        RecyclerView days = weekly.findViewById(R.id.RV_dayWithDetails);
        assertTrue(waitFor(() -> days.getAdapter() != null));
        // RV_WeeklySchedule is the period header with five items here, and RV_dayWithDetails holds
        // six day rows, Monday at position 0 and Saturday at 5.
        assertEquals(5, ((RecyclerView) weekly.findViewById(R.id.RV_WeeklySchedule)).getAdapter().getItemCount());
        assertEquals(6, days.getAdapter().getItemCount());
        View monday = item(days, 0);
        assertEquals("Monday", cell(monday, 0, R.id.tv_subject));
        assertEquals("English", cell(monday, 2, R.id.tv_subject));
        assertEquals("David Thomas", cell(monday, 2, R.id.tv_teacher));
        // Saturday's two subjects stand under I and II, its free periods after them
        days.scrollToPosition(5);
        View saturday = item(days, 5);
        // Saturday has its name plus four period cells, five children in all; cell 2 is period II
        // and cell 4 a free period shown as -.
        assertEquals(5, ((LinearLayout) saturday.findViewById(R.id.ll_day_row)).getChildCount());
        assertEquals("Science", cell(saturday, 2, R.id.tv_subject));
        assertEquals("-", cell(saturday, 4, R.id.tv_subject));

        tabs.getTabAt(1).select();
        View online = page(screen, OnlineClassesFragment.class);
        // Today's weekday name selects the section 11 row of the server timetable; if several rows
        // match, the last one wins.
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        JsonArray periods = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("timetable")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("section_id").getAsInt() == 11 && row.get("day").getAsString().equals(today)) periods = row.getAsJsonArray("subjects");
        }
        // With no periods today the online tab shows the no-data background instead, and the rest
        // of the test is skipped.
        if (periods.size() == 0) {
            assertTrue(waitFor(() -> noData(online)));
            return;
        }
        RecyclerView classes = online.findViewById(R.id.rv_online_class);
        assertTrue(waitFor(() -> classes.getAdapter() != null));
        assertEquals(periods.size(), classes.getAdapter().getItemCount());
        View first = item(classes, 0);
        // The first period's subject id gives the expected name and, with section 11, the expected
        // join link.
        int subject = periods.get(0).getAsInt();
        assertEquals(server.find("subjects", "id", subject).get("name").getAsString(), ((TextView) first.findViewById(R.id.tv_subject)).getText().toString());
        // Join opens the link with ACTION_VIEW and must record attendance on the server; the first
        // attendance entry is expected to carry sid 101.
        first.findViewById(R.id.tv_join).performClick();
        Intent join = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals(server.find("onlineClassLinks", "subject_id", subject, 11).get("url").getAsString(), join.getDataString());
        assertTrue(waitFor(() -> server.data.has("onlineClassAttendance")
                && server.data.getAsJsonArray("onlineClassAttendance").get(0).getAsJsonObject().get("sid").getAsInt() == 101));
    }

    @Test
    public void adminSeesEachClassSectionWise() {
        OnlineClassScheduleActivity screen = openFromDashboard(loginAs("admin", "admin123"), "timeTable", OnlineClassScheduleActivity.class);
        TabLayout tabs = screen.findViewById(R.id.simpleTabLayout);
        // The admin gets four tabs; tab 2 is section-wise and tab 3 employee-wise.
        assertEquals(4, tabs.getTabCount());
        // the principal teaches no period, so his own week is empty
        View weekly = page(screen, WeeklyScheduleFragment.class);
        assertTrue(waitFor(() -> noData(weekly)));

        tabs.getTabAt(2).select();
        View sectionWise = page(screen, SectionWiseScheduleFragment.class);
        TextView classSection = sectionWise.findViewById(R.id.tv_class_sec);
        // The first class in the spinner loads on its own; period I's teacher is checked in
        // Monday's row.
        assertTrue(waitFor(() -> "VI - A".equals(classSection.getText().toString())));
        RecyclerView days = sectionWise.findViewById(R.id.RV_dayWithDetails);
        assertEquals(6, days.getAdapter().getItemCount());
        assertEquals("Meera Iyer", cell(item(days, 0), 1, R.id.tv_teacher));

        // select chooses spinner position 1, a class with no timetable, so the class label hides
        // and the no-data background shows.
        select(sectionWise.findViewById(R.id.spin_class), 1);
        assertTrue(waitFor(() -> classSection.getVisibility() == View.GONE && noData(sectionWise)));
    }

    @Test
    public void adminPicksATeacherAndSeesHerWholeWeek() {
        OnlineClassScheduleActivity screen = openFromDashboard(loginAs("admin", "admin123"), "timeTable", OnlineClassScheduleActivity.class);
        ((TabLayout) screen.findViewById(R.id.simpleTabLayout)).getTabAt(3).select();
        View empWise = page(screen, EmpWiseScheduleFragment.class);
        Spinner employees = empWise.findViewById(R.id.spin_employee);
        RecyclerView structures = empWise.findViewById(R.id.RV_structures);
        assertTrue(waitFor(() -> structures.getAdapter() != null));
        // The first adapter is kept so the wait can detect the reload caused by a new employee;
        // the loop selects every position whose item equals the name.
        RecyclerView.Adapter<?> first = structures.getAdapter();
        for (int i = 0; i < employees.getCount(); i++) {
            if ("Priya Nair".equals(employees.getItemAtPosition(i))) select(employees, i);
        }
        assertTrue(waitFor(() -> structures.getAdapter() != first));
        // Each structure is an item with its own title, header list and six day rows; in a
        // teacher's week the teacher field of a cell holds the class and section taught.
        View week = item(structures, 0);
        RecyclerView days = week.findViewById(R.id.RV_dayWithDetails);
        assertEquals(6, days.getAdapter().getItemCount());
        assertEquals("Monday", cell(item(days, 0), 0, R.id.tv_subject));
        assertEquals("Science", cell(item(days, 0), 3, R.id.tv_subject));
        // the structure's name heads its table, and all six days are laid out under the period header
        View title = week.findViewById(R.id.tv_title);
        assertEquals("Regular", ((TextView) title).getText().toString());
        // The title's bottom must not pass the header's top, so the name stands above its table.
        assertTrue(title.getBottom() <= week.findViewById(R.id.RV_WeeklySchedule).getTop());
        assertEquals("Science", cell(item(days, 5), 2, R.id.tv_subject));
        assertEquals("VI - A", cell(item(days, 5), 2, R.id.tv_teacher));
    }

    @Test
    public void turningTheScreenBeforeTheWeekArrivesKeepsTheAppRunning() {
        OnlineClassScheduleActivity opened = openFromDashboard(loginAs("student", "student123"), "timeTable", OnlineClassScheduleActivity.class);
        // A second activity built from the same intent lets the test drive setup and recreate
        // through an ActivityController.
        ActivityController<OnlineClassScheduleActivity> screen = Robolectric.buildActivity(OnlineClassScheduleActivity.class, opened.getIntent());
        // The week route is held while the page is created and the activity recreated, so its
        // reply can only land after the rotation; the recreated page must still fill six day rows.
        whileHeld("/gw/mob/stuGetTimetableDetails", () -> {
            page(screen.setup().get(), WeeklyScheduleFragment.class);
            screen.recreate();
        });
        RecyclerView days = page(screen.get(), WeeklyScheduleFragment.class).findViewById(R.id.RV_dayWithDetails);
        assertTrue(waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 6));
    }

    @Test
    public void turningTheScreenBeforeAClassArrivesKeepsTheAppRunning() {
        OnlineClassScheduleActivity opened = openFromDashboard(loginAs("admin", "admin123"), "timeTable", OnlineClassScheduleActivity.class);
        ActivityController<OnlineClassScheduleActivity> screen = Robolectric.buildActivity(OnlineClassScheduleActivity.class, opened.getIntent()).setup();
        ((TabLayout) screen.get().findViewById(R.id.simpleTabLayout)).getTabAt(2).select();
        View sectionWise = page(screen.get(), SectionWiseScheduleFragment.class);
        assertTrue(waitFor(() -> "VI - A".equals(((TextView) sectionWise.findViewById(R.id.tv_class_sec)).getText().toString())));
        // Picking class 1 starts the section request, and recreating before it answers must not
        // throw; finishing the block is the whole check.
        whileHeld("/gw/mob/admGetClassTTDetails", () -> {
            select(sectionWise.findViewById(R.id.spin_class), 1);
            screen.recreate();
        });
    }

    @Test
    public void aFailedSaveOfAClassShownFromTheKeptListShowsAMessage() {
        // for this case the principal takes one English period of VI - B today
        JsonObject english = server.find("subjects", "id", 2, 12);
        JsonObject today = new JsonObject();
        today.addProperty("section_id", 12);
        today.addProperty("day", LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        today.add("subjects", new JsonArray());
        today.getAsJsonArray("subjects").add(2);
        english.addProperty("eid", 202);
        server.list("timetable").add(today);
        // a Wi-Fi sign-in page answers the save in place of the server
        SchoolServer.Handler save = server.route("/gw/mob/empUpdTTSchAddInfo", r -> new SchoolServer.Part("", "text/html", "<html>Sign in</html>".getBytes()));
        // route returns the previous handler, kept in save so the finally block can put it back
        // after the save gets an HTML page.
        try {
            OnlineClassScheduleActivity screen = openFromDashboard(loginAs("admin", "admin123"), "timeTable", OnlineClassScheduleActivity.class);
            TabLayout tabs = screen.findViewById(R.id.simpleTabLayout);
            tabs.getTabAt(1).select();
            RecyclerView first = page(screen, OnlineClassesFragment.class).findViewById(R.id.rv_online_class);
            assertTrue(waitFor(() -> first.getAdapter() != null));
            // going on tab by tab to the last lets this page go; coming back, a new page shows the classes kept from the first answer
            tabs.getTabAt(2).select();
            tabs.getTabAt(3).select();
            // Waits until no OnlineClassesFragment is attached, so that the page found next is a
            // new instance.
            assertTrue(waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().noneMatch(OnlineClassesFragment.class::isInstance)));
            tabs.getTabAt(2).select();
            tabs.getTabAt(1).select();
            RecyclerView kept = page(screen, OnlineClassesFragment.class).findViewById(R.id.rv_online_class);
            // The new page's first item is one of the classes kept from the first answer; saving
            // its extra info must end in the error toast.
            item(kept, 0).findViewById(R.id.tv_add_info).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            server.route("/gw/mob/empUpdTTSchAddInfo", save);
            server.list("timetable").remove(today);
            english.addProperty("eid", 204);
        }
    }

    @Test
    public void anHttpErrorClosesTheWeeksProgressDialogWithAMessage() {
        // The week route fails, so the weekly page's request must end in the error toast with its
        // progress dialog closed.
        whileFailing("/gw/mob/stuGetTimetableDetails", () -> {
            OnlineClassScheduleActivity screen = openFromDashboard(loginAs("student", "student123"), "timeTable", OnlineClassScheduleActivity.class);
            page(screen, WeeklyScheduleFragment.class);
            assertTrue(waitFor(() -> screen.getString(R.string.somethingwentwrong).equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing()));
        });
    }
}
