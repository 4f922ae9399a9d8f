/*
 * Gson model for a leave response: a status and err string plus a "data" array of
 * StudentLeaveFields entries.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.ApplyLeave;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplyLeave {
    /**
     * status is kept as a String, so callers compare it as text rather than as a number.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("err")
    private String err;

    /**
     * The list is null when the response has no "data" key.
     */
    @SerializedName("data")
    private List<StudentLeaveFields> data;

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

    public List<StudentLeaveFields> getData() {
        return data;
    }

    public void setData(List<StudentLeaveFields> data) {
        this.data = data;
    }
}
