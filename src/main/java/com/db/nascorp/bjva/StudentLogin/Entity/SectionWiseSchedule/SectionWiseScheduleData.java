/*
 * Payload of the section-wise timetable. It holds one periods list for the whole reply, reusing
 * WeeklySchedulePeriods, and a sections list in which each ScheduleSection carries its own days.
 * Both lists are null when their keys are missing.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.SectionWiseSchedule;

import com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule.WeeklySchedulePeriods;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionWiseScheduleData {
    @SerializedName("periods")
    private List<WeeklySchedulePeriods> periods;

    @SerializedName("sections")
    private List<ScheduleSection> sections;

    public List<WeeklySchedulePeriods> getPeriods() {
        return periods;
    }

    public void setPeriods(List<WeeklySchedulePeriods> periods) {
        this.periods = periods;
    }

    public List<ScheduleSection> getSections() {
        return sections;
    }

    public void setSections(List<ScheduleSection> sections) {
        this.sections = sections;
    }
}
