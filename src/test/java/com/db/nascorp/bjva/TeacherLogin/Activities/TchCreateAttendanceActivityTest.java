/*
 * Tests the teacher's two attendance flows, both reached from the dashboard's attendance menu. Day
 * attendance is created for a section and date, then viewed and corrected student by student.
 * Period attendance is built from today's timetable. The server keeps a class's sheet in
 * classAttendance and each student's daily record in attendance; dayStatus reads the daily record
 * to prove a save reached it. Helpers fill the create form, set one student row, read a row's
 * shown status, and open the attendance menu by tapping the dashboard icon whose key is att.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.DashboardActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.DesktopIcon;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class TchCreateAttendanceActivityTest extends ServerTestSupport {

    /**
     * section and status are spinner positions; the date is typed as d/M/yyyy.
     */
    private static void create(TchCreateAttendanceActivity screen, int section, int status, String date) {
        ((Spinner) screen.findViewById(R.id.spin_section)).setSelection(section);
        ((Spinner) screen.findViewById(R.id.spin_status)).setSelection(status);
        ((TextView) screen.findViewById(R.id.et_date)).setText(date);
        // Spinner selection callbacks are posted to the main looper, so it is idled before submit
        // reads the form.
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.btn_submit).performClick();
    }

    private static void mark(RecyclerView rows, int row, int status, String remarks) {
        ((Spinner) Rows.row(rows, row).findViewById(R.id.spin_leave_status)).setSelection(status);
        ((EditText) Rows.row(rows, row).findViewById(R.id.et_remarks)).setText(remarks);
        // Idling lets the row's selection callback record the new status before submit.
        shadowOf(getMainLooper()).idle();
    }

    private static String shownStatus(Activity screen, int row) {
        RecyclerView rows = screen.findViewById(R.id.rv_ViewUpdateStudentAttendance);
        // The selected spinner item's text is the status the row shows, such as Present or Absent.
        return ((Spinner) Rows.row(rows, row).findViewById(R.id.spin_leave_status)).getSelectedItem().toString();
    }

    /** The status of a student's day record, which the student's and the admin's screens read. */
    private static String dayStatus(int sid, String date) {
        // get() throws when the student has no record for that date, which fails the test.
        return server.data.getAsJsonArray("attendance").asList().stream().map(e -> (JsonObject) e)
                .filter(o -> o.get("sid").getAsInt() == sid && o.get("date").getAsString().equals(date))
                .findFirst().get().get("status").getAsString();
    }

    /** Taps the dashboard's attendance icon as openFromDashboard does and returns the menu it shows. */
    private static Dialog attendanceMenu(DashboardActivity dashboard) {
        // The icons come from the LoginDetails extra; getAsInt throws if no icon has the key att.
        List<DesktopIcon> icons = ((LoginDetails) dashboard.getIntent().getSerializableExtra("LoginDetails")).getData().getdIcons();
        int at = IntStream.range(0, icons.size()).filter(i -> "att".equals(icons.get(i).getKey())).findFirst().getAsInt();
        // The icon's index in that list is also its row in the dashboard grid.
        Rows.row(dashboard.findViewById(R.id.rv_forDashboardIcons), at).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void teacherTakesASectionsAttendanceOnceAndCorrectsIt() {
        DashboardActivity dashboard = loginAs("teacher", "teacher123");
        Dialog menu = attendanceMenu(dashboard);
        assertEquals("Attendance", ((TextView) menu.findViewById(R.id.tv_title)).getText().toString());
        menu.findViewById(R.id.btn_mark_Attendance).performClick();
        TchCreateAttendanceActivity create = openNext(dashboard, TchCreateAttendanceActivity.class);
        // Submitting before choosing anything gives the select-section toast.
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals(create.getString(R.string.select_Section), ShadowToast.getTextOfLatestToast());
        // Position 1 is VI-A, which already has a sheet for 3 July 2024, so only a toast follows.
        create(create, 1, 1, "3/7/2024"); // VI-A (not VII-A) was marked that day
        assertTrue(waitFor(() -> "Attendance already marked for this section and date !!".equals(ShadowToast.getTextOfLatestToast())));
        // No screen was started by the rejected submit.
        assertNull(shadowOf(create).getNextStartedActivity());

        // Position 2 is VI-B, whose sheet is new, so the section screen opens.
        create(create, 2, 1, "3/7/2024"); // section B, all present
        TchAttendanceClassSectionActivity boxes = openNext(create, TchAttendanceClassSectionActivity.class);
        RecyclerView grid = boxes.findViewById(R.id.rv_ClassSection);
        assertEquals(Arrays.asList("Class-sec VI - A", "Class-sec VI - B", "Class-sec VII - A"), Rows.texts(grid, R.id.tv_Class_section));
        // A tap on a section with no sheet for that day starts nothing.
        Rows.row(grid, 2).findViewById(R.id.ll_crd).performClick(); // VII-A has no attendance that day
        assertNull(shadowOf(boxes).getNextStartedActivity());
        Rows.row(grid, 1).findViewById(R.id.ll_crd).performClick();

        TchViewUpdateAttendanceActivity view = openNext(boxes, TchViewUpdateAttendanceActivity.class);
        RecyclerView rows = view.findViewById(R.id.rv_ViewUpdateStudentAttendance);
        assertEquals(Arrays.asList("Ananya Gupta", "Rohan Das"), Rows.texts(rows, R.id.tv_name));
        assertEquals("Present", shownStatus(view, 1));
        // Status position 1 is Absent in the row spinner.
        mark(rows, 1, 1, "Fever"); // Absent
        view.findViewById(R.id.btn_submit).performClick();
        // Submit first shows a confirmation listing the absent students as the name followed by
        // the enrolment number in brackets.
        Dialog absent = ShadowDialog.getLatestDialog();
        assertEquals(Collections.singletonList("Rohan Das (GV-2019-105)"), Rows.texts(absent.findViewById(R.id.rv_absent_students), R.id.tv_name));
        absent.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(() -> view.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));

        // The daily records use yyyy-MM-dd, so the date typed as 3/7/2024 is stored as 2024-07-03:
        // sid 104 stays Present and sid 105 becomes Absent.
        assertEquals(Arrays.asList("Present", "Absent"), Arrays.asList(dayStatus(104, "2024-07-03"), dayStatus(105, "2024-07-03")));
        // Rebuilding from the same intent loads the sheet again from the server.
        TchViewUpdateAttendanceActivity again = Robolectric.buildActivity(TchViewUpdateAttendanceActivity.class, view.getIntent()).setup().get();
        assertEquals("Absent", shownStatus(again, 1));

        // Clearing toasts keeps the earlier success message from satisfying the next wait.
        ShadowToast.reset();
        // The status stays Absent and only the remark is cleared.
        mark(again.findViewById(R.id.rv_ViewUpdateStudentAttendance), 1, 1, ""); // the remark is taken out
        again.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(() -> again.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView saved = Robolectric.buildActivity(TchViewUpdateAttendanceActivity.class, view.getIntent()).setup().get().findViewById(R.id.rv_ViewUpdateStudentAttendance);
        // Both remarks are empty: the first row never had one and the second was cleared.
        assertEquals(Arrays.asList("", ""), Rows.texts(saved, R.id.et_remarks));
    }

    @Test
    public void teacherMarksTodaysPeriodFromTheAttendanceMenu() {
        // The timetable names days in full English, such as Monday, so today's name is built the
        // same way.
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        JsonArray timetable = server.data.getAsJsonArray("timetable");
        // Dropping today's entries leaves nothing to list, hence the no-data toast.
        timetable.asList().removeIf(e -> ((JsonObject) e).get("day").getAsString().equals(today));
        DashboardActivity dashboard = loginAs("teacher", "teacher123");
        attendanceMenu(dashboard).findViewById(R.id.btn_period_attendance).performClick();
        assertTrue(waitFor(() -> dashboard.getString(R.string.no_data_found).equals(ShadowToast.getTextOfLatestToast())));

        for (String row : new String[]{"{\"section_id\": 11, \"subjects\": [2, 1]}", "{\"section_id\": 12, \"subjects\": [1]}"}) {
            JsonObject o = JsonParser.parseString(row).getAsJsonObject();
            o.addProperty("day", today);
            timetable.add(o); // her Mathematics: VI-A period II (period I is English), VI-B period I
        }
        attendanceMenu(dashboard).findViewById(R.id.btn_period_attendance).performClick();
        TchAttendanceClassSectionActivity boxes = openNext(dashboard, TchAttendanceClassSectionActivity.class);
        RecyclerView grid = boxes.findViewById(R.id.rv_ClassSection);
        assertEquals(Arrays.asList("I", "II"), Rows.texts(grid, R.id.tv_period));
        assertEquals(Arrays.asList("VI-B", "VI-A"), Rows.texts(grid, R.id.tv_ClasSecPeriod));
        // The second box is VI-A period II.
        Rows.row(grid, 1).findViewById(R.id.ll_crd).performClick();

        TchViewUpdatePeriodAttendanceActivity view = openNext(boxes, TchViewUpdatePeriodAttendanceActivity.class);
        RecyclerView rows = view.findViewById(R.id.rv_ViewUpdateStudentAttendance);
        assertEquals(Arrays.asList("Aarav Sharma", "Diya Patel", "Kabir Singh"), Rows.texts(rows, R.id.tv_name));
        // Position 2 of the row spinner is Leave.
        mark(rows, 2, 2, "Sports meet"); // Leave
        view.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> view.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));

        // Tapping the same box again opens a new screen that shows what was just saved.
        Rows.row(grid, 1).findViewById(R.id.ll_crd).performClick();
        TchViewUpdatePeriodAttendanceActivity again = openNext(boxes, TchViewUpdatePeriodAttendanceActivity.class);
        assertEquals(Arrays.asList("Present", "Present", "Leave"), Arrays.asList(shownStatus(again, 0), shownStatus(again, 1), shownStatus(again, 2)));
    }

    @Test
    public void aStudentWithNoStatusIsLeftOutWhenTheTeacherUpdates() {
        loginAs("teacher", "teacher123");
        // Sheet 900 for section 11 on 5/1/2024 gives student 102 a status_id of 0, a row with no
        // status.
        server.list("classAttendance").add(JsonParser.parseString("{\"attId\": 900, \"section_id\": 11, \"date\": \"5/1/2024\", \"rows\": ["
                + "{\"id\": 9001, \"sid\": 101, \"status_id\": 1, \"remarks\": \"\"}, {\"id\": 9002, \"sid\": 102, \"status_id\": 0, \"remarks\": \"\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TchViewUpdateAttendanceActivity.class).putExtra("mAttendanceId", 900);
        TchViewUpdateAttendanceActivity view = Robolectric.buildActivity(TchViewUpdateAttendanceActivity.class, intent).setup().get();
        // Only the first row changes; the second keeps status 0.
        mark(view.findViewById(R.id.rv_ViewUpdateStudentAttendance), 0, 1, "Fever"); // Absent; Diya Patel has no status
        view.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(() -> view.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));
        // The save still succeeds and writes sid 101's record for 2024-01-05.
        assertEquals("Absent", dayStatus(101, "2024-01-05"));
    }
}
