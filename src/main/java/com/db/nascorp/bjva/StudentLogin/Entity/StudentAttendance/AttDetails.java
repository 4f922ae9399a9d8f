/*
 * One attendance record with date, period and subject, all kept as the strings the server sends.
 * status here is a per-record text value, not the numeric reply status used by other types, so it
 * must be compared as a string.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

public class AttDetails {
    @SerializedName("date")
    private String date;

    @SerializedName("period")
    private String period;

    @SerializedName("subject")
    private String subject;

    @SerializedName("status")
    private String status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
