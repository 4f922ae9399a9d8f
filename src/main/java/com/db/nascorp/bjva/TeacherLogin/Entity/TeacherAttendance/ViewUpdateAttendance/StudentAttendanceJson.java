/*
 * Write-only counterpart of StudentAttendance: it has setters but no getters, so its id, status_id
 * and remarks are read only when Gson serializes it to JSON.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.ViewUpdateAttendance;

import com.google.gson.annotations.SerializedName;

public class StudentAttendanceJson {
    @SerializedName("id")
    private int id;

    @SerializedName("status_id")
    private String status_id;

    @SerializedName("remarks")
    private String remarks;

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
