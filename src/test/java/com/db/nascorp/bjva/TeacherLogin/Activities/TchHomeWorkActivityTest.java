/*
 * Tests the teacher homework list and the add-assignment form against the shared test server. The
 * first test validates the form one required field at a time, submits for two sections, and then
 * checks both the refreshed list and the assignments the server stored. Another test compares the
 * pending tab for a teacher and an admin. The last test checks that changing the class drops the
 * picked sections, and that a failing save closes the wait dialog and stores nothing.
 */
package com.db.nascorp.bjva.TeacherLogin.Activities;

import static android.os.Looper.getMainLooper;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.pick;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.select;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.noData;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.row;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;
import com.db.nascorp.bjva.StudentLogin.Activities.HomeWorkDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TchHomeWorkActivityTest extends ServerTestSupport {

    @Test
    public void teacherAddsHomeworkForTwoSectionsAndFindsItFirstInHisList() {
        TchHomeWorkActivity list = openFromDashboard(loginAs("teacher", "teacher123"), "hw", TchHomeWorkActivity.class);
        assertEquals(List.of("Title : Integers", "Title : Fractions worksheet"), texts(list.findViewById(R.id.rv_homework), R.id.tv_Title));
        list.findViewById(R.id.fab_add_homework).performClick();
        TchAddAssigmentActivity add = openNext(list, TchAddAssigmentActivity.class);

        // An empty form is refused first for the class, before any other field is checked.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(add.getString(R.string.select_class), ShadowToast.getTextOfLatestToast());
        select(add.findViewById(R.id.spin_Class), 1);
        // Multi-section picks take positions, so 0 and 1 select both sections of the class at
        // position 1.
        pick(add.findViewById(R.id.spin_multi_section), 0, 1); // VI-A and VI-B
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(add.getString(R.string.select_Subject), ShadowToast.getTextOfLatestToast());
        select(add.findViewById(R.id.spin_subject), 1);
        assertEquals("Mathematics", ((Spinner) add.findViewById(R.id.spin_subject)).getSelectedItem());
        // Type position 2 is shown as "Classwork" on the details screen checked below.
        select(add.findViewById(R.id.spin_Type), 2);
        ((TextView) add.findViewById(R.id.et_title)).setText("Decimals");
        ((TextView) add.findViewById(R.id.et_description)).setText("Exercise 4.1");
        add.findViewById(R.id.btn_submit).performClick();

        // A successful submit opens a new list activity rather than returning to the old one.
        TchHomeWorkActivity after = openNext(add, TchHomeWorkActivity.class);
        RecyclerView shown = after.findViewById(R.id.rv_homework);
        // One assignment is created per section, and both are listed above the two older ones.
        assertEquals(List.of("Title : Decimals", "Title : Decimals", "Title : Integers", "Title : Fractions worksheet"), texts(shown, R.id.tv_Title));
        assertEquals("VI B", ((TextView) row(shown, 0).findViewById(R.id.tv_Class)).getText().toString());
        assertEquals("VI A", ((TextView) row(shown, 1).findViewById(R.id.tv_Class)).getText().toString());
        JsonArray saved = server.data.getAsJsonArray("assignments");
        // Reads the last two stored assignments. When i is 0 it reads index size-2 with section
        // 11, and when i is 1 the last entry with section 12. So VI-A was stored before VI-B,
        // which the list shows in reverse order.
        for (int i = 0; i < 2; i++) {
            JsonObject one = saved.get(saved.size() - 2 + i).getAsJsonObject();
            assertEquals(List.of(11 + i, 1, 2), List.of(one.get("section_id").getAsInt(), one.get("subject_id").getAsInt(), one.get("type_id").getAsInt()));
        }

        // Row 0 is the VI B assignment, so the details screen shows the description and type
        // entered above.
        row(shown, 0).findViewById(R.id.cv_parant).performClick();
        TchHomeworkDetailsActivity details = openNext(after, TchHomeworkDetailsActivity.class);
        assertEquals("Description : Exercise 4.1", ((TextView) details.findViewById(R.id.tv_Desc)).getText().toString());
        assertEquals("Classwork", ((TextView) details.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void pendingTabIsEmptyForTheTeacherAndOpensDetailsForTheAdmin() {
        TchHomeWorkActivity teacher = openFromDashboard(loginAs("teacher", "teacher123"), "hw", TchHomeWorkActivity.class);
        RecyclerView rows = teacher.findViewById(R.id.rv_homework);
        // Waits for the first tab to load before switching, so the switch is not overtaken by the
        // initial load.
        assertTrue(waitFor(() -> rows.getAdapter() != null));
        ((TabLayout) teacher.findViewById(R.id.simpleTabLayout)).getTabAt(1).select();
        // For the teacher, the pending tab clears the adapter rather than setting an empty one,
        // and shows the no-data view.
        assertNull(rows.getAdapter());
        assertTrue(noData(teacher, R.id.ll_parent));

        TchHomeWorkActivity admin = openFromDashboard(loginAs("admin", "admin123"), "hw", TchHomeWorkActivity.class);
        RecyclerView adminRows = admin.findViewById(R.id.rv_homework);
        assertTrue(waitFor(() -> adminRows.getAdapter() != null));
        ((TabLayout) admin.findViewById(R.id.simpleTabLayout)).getTabAt(1).select();
        assertEquals(List.of("Title : Plant cells"), texts(adminRows, R.id.tv_Title));
        row(adminRows, 0).findViewById(R.id.cv_parant).performClick();
        // For the admin, a pending row opens the student-side details screen, which shows who gave
        // the homework.
        HomeWorkDetailsActivity details = openNext(admin, HomeWorkDetailsActivity.class);
        assertEquals("By : Priya Nair", ((TextView) details.findViewById(R.id.tv_given_by)).getText().toString());
    }

    @Test
    public void aNewClassDropsTheOldSectionsAndAServerErrorClosesTheWait() {
        TchHomeWorkActivity list = openFromDashboard(loginAs("teacher", "teacher123"), "hw", TchHomeWorkActivity.class);
        list.findViewById(R.id.fab_add_homework).performClick();
        TchAddAssigmentActivity add = openNext(list, TchAddAssigmentActivity.class);
        select(add.findViewById(R.id.spin_Class), 1);
        pick(add.findViewById(R.id.spin_multi_section), 0); // VI-A
        select(add.findViewById(R.id.spin_subject), 1);
        select(add.findViewById(R.id.spin_Type), 2);
        ((TextView) add.findViewById(R.id.et_title)).setText("Decimals");
        ((TextView) add.findViewById(R.id.et_description)).setText("Exercise 4.1");
        // Records the stored count so the failed save can be shown to add nothing.
        int saved = server.data.getAsJsonArray("assignments").size();
        select(add.findViewById(R.id.spin_Class), 2); // VII, whose section is not picked
        add.findViewById(R.id.btn_submit).performClick();
        // After the class changes, the earlier section pick no longer counts, so the form asks for
        // a section again.
        assertEquals(add.getString(R.string.select_Section), ShadowToast.getTextOfLatestToast());

        // Class, section and subject are chosen again so that submit gets past validation and
        // reaches the failing request.
        select(add.findViewById(R.id.spin_Class), 1);
        pick(add.findViewById(R.id.spin_multi_section), 0);
        select(add.findViewById(R.id.spin_subject), 1);
        whileFailing("/gw/mob/empAddAssignment", () -> {
            add.findViewById(R.id.btn_submit).performClick();
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> {
                // Each poll advances the main looper by 50 ms, so posted and delayed callbacks,
                // such as the error handling that closes the dialog, can run.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                return !wait.isShowing();
            }));
            assertEquals(add.getString(R.string.somethingwentwrong), ShadowToast.getTextOfLatestToast());
        });
        // The failed request must leave the server's assignment list unchanged.
        assertEquals(saved, server.data.getAsJsonArray("assignments").size());
    }
}
