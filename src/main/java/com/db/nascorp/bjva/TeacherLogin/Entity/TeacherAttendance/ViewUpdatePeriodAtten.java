/*
 * Maps a response whose "data" array holds StudentAttendance rows directly; a missing key leaves
 * getData() returning null.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance;

import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance.StudentAttendance;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewUpdatePeriodAtten {
    @SerializedName("data")
    private List<StudentAttendance> data;

    public List<StudentAttendance> getData() {
        return data;
    }
}
