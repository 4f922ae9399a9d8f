/*
 * Weekly timetable payload made of three independent lists: periods, days of WeeklyScheduleDay,
 * and structures. The Structures element type comes from the teacher package.
 * EmpWiseScheduleFragment reads only structures and prepends an extra period to each structure's
 * own list. Any list is null when its key is absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule;

import com.db.nascorp.bjva.TeacherLogin.Entity.WeklySchedule.Structures;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeeklyScheduleData {
    @SerializedName("periods")
    private List<WeeklySchedulePeriods> periods;

    @SerializedName("days")
    private List<WeeklyScheduleDay> days;

    @SerializedName("structures")
    private List<Structures> structures;

    public List<WeeklySchedulePeriods> getPeriods() {
        return periods;
    }

    public void setPeriods(List<WeeklySchedulePeriods> periods) {
        this.periods = periods;
    }

    public List<WeeklyScheduleDay> getDays() {
        return days;
    }

    public void setDays(List<WeeklyScheduleDay> days) {
        this.days = days;
    }

    public List<Structures> getStructures() {
        return structures;
    }

    public void setStructures(List<Structures> structures) {
        this.structures = structures;
    }
}
