/*
 * Gson model for the result of saving a leave, where both status and data are plain strings.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.ApplyLeave;

import com.google.gson.annotations.SerializedName;

public class ApplyLeaveSave {
    @SerializedName("status")
    private String status;

    /**
     * data here is a single string, not a list as in ApplyLeave.
     */
    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
