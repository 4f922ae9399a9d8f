/*
 * Outer reply for the section-wise timetable: an int status and a data object. A missing status
 * key reads 0, and data is null when its key is absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.SectionWiseSchedule;

import com.google.gson.annotations.SerializedName;

public class SectionWiseSchedule {
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private SectionWiseScheduleData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SectionWiseScheduleData getData() {
        return data;
    }

    public void setData(SectionWiseScheduleData data) {
        this.data = data;
    }
}
