/*
 * Gson model of one day's employee attendance: the day number, in and out times, a status and a
 * day label. All are strings except day, which reads as 0 when missing.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.EmpAtten;

import com.google.gson.annotations.SerializedName;

public class EmpAttendance {
    @SerializedName("day")
    private int day;

    @SerializedName("inTime")
    private String inTime;

    @SerializedName("outTime")
    private String outTime;

    @SerializedName("status")
    private String status;

    @SerializedName("dayStr")
    private String dayStr;

    public int getDay() {
        return day;
    }

    public String getInTime() {
        return inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getStatus() {
        return status;
    }

    public String getDayStr() {
        return dayStr;
    }
}
