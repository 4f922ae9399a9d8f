/*
 * Maps a student list response: the "data" object carries a list of Students plus an int cursor
 * and the hn boolean, all filled by Gson and exposed only through getters.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyStudent {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("students")
        private List<Students> students;

        /**
         * If the key is absent from the JSON, cursor stays 0 and hn stays false, the Java field
         * defaults.
         */
        @SerializedName("cursor")
        private int cursor;

        @SerializedName("hn")
        private boolean hn;

        public List<Students> getStudents() {
            return students;
        }

        public int getCursor() {
            return cursor;
        }

        public boolean isHn() {
            return hn;
        }
    }
}
