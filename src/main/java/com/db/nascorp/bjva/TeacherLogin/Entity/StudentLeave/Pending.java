/*
 * Describes one student leave entry parsed by Gson: an int id plus string fields for the student,
 * class, section, enrollment number, date range and reason. Approved and Rejected inherit these
 * fields and getters without change.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.StudentLeave;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pending implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("img")
    private String img;

    @SerializedName("studentName")
    private String studentName;

    @SerializedName("className")
    private String className;

    @SerializedName("section")
    private String section;

    @SerializedName("enrollmentNo")
    private String enrollmentNo;

    /**
     * Dates stay as raw strings; nothing here parses them or checks that fromDate comes before
     * toDate.
     */
    @SerializedName("fromDate")
    private String fromDate;

    @SerializedName("toDate")
    private String toDate;

    @SerializedName("reason")
    private String reason;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getReason() {
        return reason;
    }
}
