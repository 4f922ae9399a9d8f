/*
 * Gson model of a single-visitor response: the integer "status" plus "data", whose
 * VisitorDetailsData holds the Visitor under the key "visitor".
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

public class VisitorDetails
{
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private VisitorDetailsData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VisitorDetailsData getData() {
        return data;
    }

    public void setData(VisitorDetailsData data) {
        this.data = data;
    }
}
