/*
 * Result header for one student: section, session and rollNo as strings, plus the list of Report
 * links. rollNo is a String, so leading zeros or letters survive intact. reports is null when its
 * key is missing, so callers need a null check before iterating.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Results;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {
    @SerializedName("section")
    private String section;

    @SerializedName("session")
    private String session;

    @SerializedName("rollNo")
    private String rollNo;

    @SerializedName("reports")
    private List<Report> reports;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public List<Report> getReports() {
        return reports;
    }

    public void setReports(List<Report> reports) {
        this.reports = reports;
    }
}
