/*
 * Maps a response where "data" is an object wrapping an "attendance" array of Atten, with both
 * levels Serializable. MarkPeriodAttendance differs: there "data" is the array itself.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MarkAttendance implements Serializable {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("attendance")
        private List<Atten> attendance;

        public List<Atten> getAttendance() {
            return attendance;
        }
    }
}
