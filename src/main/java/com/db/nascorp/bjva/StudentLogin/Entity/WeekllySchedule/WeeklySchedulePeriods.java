/*
 * One period with name and time strings. Gson can create it through the no-argument constructor.
 * The two-argument constructor builds periods in code, as EmpWiseScheduleFragment does for the
 * entry it prepends to each structure.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule;

import com.google.gson.annotations.SerializedName;

public class WeeklySchedulePeriods {
    @SerializedName("name")
    private String name;

    @SerializedName("time")
    private String time;

    public WeeklySchedulePeriods() {
    }

    public WeeklySchedulePeriods(String name, String time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
