/*
 * Gson model for a monthly attendance reply: "data" holds the list of EmpAttendance rows and the
 * "monthYear" label they belong to, and either is null when absent.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.EmpAtten;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmpAttn {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("attendance")
        private List<EmpAttendance> attendance;

        @SerializedName("monthYear")
        private String monthYear;

        public List<EmpAttendance> getAttendance() {
            return attendance;
        }

        public String getMonthYear() {
            return monthYear;
        }
    }
}
