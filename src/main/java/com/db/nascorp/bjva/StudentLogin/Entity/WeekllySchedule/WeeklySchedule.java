/*
 * Outer weekly-timetable reply parsed with Gson. EmpWiseScheduleFragment deserialises into it only
 * after reading status 1 from the raw JSON.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule;

import com.google.gson.annotations.SerializedName;

public class WeeklySchedule {
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private WeeklyScheduleData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public WeeklyScheduleData getData() {
        return data;
    }

    public void setData(WeeklyScheduleData data) {
        this.data = data;
    }
}
