/*
 * Maps a JSON object whose "data" object holds a "students" array, reusing AttendanceStatuses for
 * each entry, so every student carries an id, a name and an EnrollmentNo wrapper.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent;

import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyAllStudents {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Either getter returns null when its key is missing from the payload, because Gson leaves
     * unmatched fields unset.
     */
    public static class Data {
        @SerializedName("students")
        private List<AttendanceStatuses> students;

        public List<AttendanceStatuses> getStudents() {
            return students;
        }
    }
}
