/*
 * Attendance reply wrapper holding status and err strings and the list of AttDetails records.
 * status is a String here, so it is compared as text. err carries the server's message when
 * present, and data is null when its key is absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StdAttendance {
    @SerializedName("status")
    private String status;

    @SerializedName("err")
    private String err;

    @SerializedName("data")
    private List<AttDetails> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<AttDetails> getData() {
        return data;
    }

    public void setData(List<AttDetails> data) {
        this.data = data;
    }
}
