/*
 * Gson model for a reply whose "data" object holds a "students" array of StudentsData entries;
 * missing members stay null.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.Birthday;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BirthdayList {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("students")
        private List<StudentsData> students;

        public List<StudentsData> getStudents() {
            return students;
        }
    }
}
