package com.db.nascorp.bjva.TeacherLogin.Activities;

import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.pick;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.select;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Pickers.snackbar;
import static com.db.nascorp.bjva.TeacherLogin.Activities.Rows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TchRemarksActivityTest extends ServerTestSupport {

    @Test
    public void teacherGivesTwoStudentsARemarkAndSeesBothListed() {
        TchRemarksActivity list = openFromDashboard(loginAs("teacher", "teacher123"), "rem", TchRemarksActivity.class);
        assertEquals(List.of("To : Ananya Gupta", "To : Aarav Sharma"), texts(list.findViewById(R.id.rv_remarks), R.id.tv_student_name));
        list.findViewById(R.id.fab_add_remarks).performClick();
        AddRemarksActivity add = openNext(list, AddRemarksActivity.class);
        Spinner classes = add.findViewById(R.id.spin_class);
        assertTrue(waitFor(() -> classes.getAdapter() != null));

        shadowOf(add).clickMenuItem(R.id.action_send);
        assertEquals("Please Select Class !!", snackbar(add));
        select(classes, 1);
        Spinner students = add.findViewById(R.id.spin_multi_student);
        assertTrue(waitFor(() -> students.getSelectedItem() != null));
        assertEquals("VI - A", ((Spinner) add.findViewById(R.id.spin_section)).getSelectedItem());
        pick(students, 0, 2);
        shadowOf(add).clickMenuItem(R.id.action_send);
        assertEquals("Please Select Category !!", snackbar(add));
        select(add.findViewById(R.id.spin_category), 1);
        select(add.findViewById(R.id.spin_remarks_type), 1);
        ((TextView) add.findViewById(R.id.et_remarks)).setText("Neat notebook");
        shadowOf(add).clickMenuItem(R.id.action_send);

        TchRemarksActivity after = openNext(add, TchRemarksActivity.class);
        assertEquals(List.of("To : Kabir Singh", "To : Aarav Sharma", "To : Ananya Gupta", "To : Aarav Sharma"),
                texts(after.findViewById(R.id.rv_remarks), R.id.tv_student_name));
        assertEquals("Category : Discipline", texts(after.findViewById(R.id.rv_remarks), R.id.tv_desc).get(0));
    }
}
