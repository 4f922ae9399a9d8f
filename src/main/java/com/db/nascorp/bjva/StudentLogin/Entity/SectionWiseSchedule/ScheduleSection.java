/*
 * One section's timetable inside a section-wise schedule: cls and sec strings plus a list of
 * WeeklyScheduleDay entries. It reuses the same day type as the weekly schedule, and each day
 * nests its WeeklyScheduleSubject entries, so the tree runs section, then day, then subject.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.SectionWiseSchedule;

import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklyScheduleDay;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleSection {
    @SerializedName("cls")
    private String cls;

    @SerializedName("sec")
    private String sec;

    @SerializedName("days")
    private List<WeeklyScheduleDay> days;

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public List<WeeklyScheduleDay> getDays() {
        return days;
    }

    public void setDays(List<WeeklyScheduleDay> days) {
        this.days = days;
    }
}
