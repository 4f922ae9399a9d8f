/*
 * Wraps the fee reply: a status string and a FeeData object that carries every fee detail;
 * getData() returns null when the data key is missing.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class Fee {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private FeeData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public FeeData getData() {
        return data;
    }

    public void setData(FeeData data) {
        this.data = data;
    }
}
