/*
 * One day of a timetable: the day label as sent and the WeeklyScheduleSubject entries for that
 * day. ScheduleSection reuses this type, so a change here affects both schedule replies.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeeklyScheduleDay {
    @SerializedName("day")
    private String day;

    @SerializedName("subjects")
    private List<WeeklyScheduleSubject> subjects;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<WeeklyScheduleSubject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<WeeklyScheduleSubject> subjects) {
        this.subjects = subjects;
    }
}
