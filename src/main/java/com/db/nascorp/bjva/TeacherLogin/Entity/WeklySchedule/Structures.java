/*
 * Maps a named schedule structure whose periods and days lists use types from the student-side
 * WeekllySchedule package, so changes to those types alter how this class parses.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.WeklySchedule;

import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklyScheduleDay;
import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Structures {
    @SerializedName("name")
    private String name;

    @SerializedName("periods")
    private List<WeeklySchedulePeriods> periods;

    @SerializedName("days")
    private List<WeeklyScheduleDay> days;

    public String getName() {
        return name;
    }

    public List<WeeklySchedulePeriods> getPeriods() {
        return periods;
    }

    public List<WeeklyScheduleDay> getDays() {
        return days;
    }
}
