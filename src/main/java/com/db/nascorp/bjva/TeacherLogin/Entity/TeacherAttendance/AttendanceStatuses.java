/*
 * Maps an entry with an id, a name and a nested EnrollmentNo; it serves both as a student in
 * MyAllStudents and as the status inside StudentAttendance.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance;

import com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent.EnrollmentNo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendanceStatuses implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("enrollmentNo")
    private EnrollmentNo enrollmentNo;

    public int getId() {
        return id;
    }

    /**
     * The id and name setters are the only mutators; the enrollment wrapper can only come from
     * JSON.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EnrollmentNo getEnrollmentNo() {
        return enrollmentNo;
    }
}
