/*
 * One timetable cell holding subject, teacher and section strings from the reply. Any of the three
 * may be null when its key is absent. A day's list holds one of these per entry in server order,
 * and nothing in this type ties it to a particular period.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.WeekllySchedule;

import com.google.gson.annotations.SerializedName;

public class WeeklyScheduleSubject {
    @SerializedName("subject")
    private String subject;

    @SerializedName("teacher")
    private String teacher;

    @SerializedName("section")
    private String section;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
