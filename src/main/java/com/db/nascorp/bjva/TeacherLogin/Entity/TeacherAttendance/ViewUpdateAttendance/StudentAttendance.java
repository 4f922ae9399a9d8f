/*
 * Represents one student's attendance row. The nested Student gives the name, enrollment number
 * and an image attachment, and status arrives as an AttendanceStatuses object. The status_id and
 * remarks fields can be overwritten locally; status_id has a setter but no getter, so it is only
 * written here and read back when the object is serialized.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.google.gson.annotations.SerializedName;

public class StudentAttendance {
    @SerializedName("id")
    private int id;

    @SerializedName("student")
    private Student student;

    @SerializedName("status")
    private AttendanceStatuses status;

    /**
     * It is kept as a string, separate from the status object, so setting it does not change what
     * getStatus() returns.
     */
    @SerializedName("status_id")
    private String status_id;

    @SerializedName("remarks")
    private String remarks;

    public int getId() {
        return id;
    }

    public Student getStudent() {
        return student;
    }

    public AttendanceStatuses getStatus() {
        return status;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public static class Student {
        @SerializedName("name")
        private String name;

        @SerializedName("enrollmentNo")
        private String enrollmentNo;

        @SerializedName("img")
        private Attachments img;

        public String getName() {
            return name;
        }

        public String getEnrollmentNo() {
            return enrollmentNo;
        }

        public Attachments getImg() {
            return img;
        }
    }
}
