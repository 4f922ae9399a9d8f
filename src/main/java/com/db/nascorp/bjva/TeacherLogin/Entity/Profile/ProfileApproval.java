/*
 * Maps a list of student image approvals: "data" holds StudentsApproval entries with an int cursor
 * and the hn boolean. Both levels and the entry type implement Serializable, so the whole tree can
 * go through Java serialization.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.Profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileApproval implements Serializable {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("students")
        private List<StudentsApproval> students;

        /**
         * cursor defaults to 0 and hn to false when their keys are absent.
         */
        @SerializedName("cursor")
        private int cursor;

        @SerializedName("hn")
        private boolean hn;

        public List<StudentsApproval> getStudents() {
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
