/*
 * Reads a two-string result: status and data both stay as text, so the caller must parse any
 * numeric status.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance;

import com.google.gson.annotations.SerializedName;

public class CreateAtten {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
