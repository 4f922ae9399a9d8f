/*
 * Gson model holding an integer "status" and a "data" object typed StuFtsData; a missing "status"
 * leaves the field at 0.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

public class StuFts
{
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private StuFtsData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public StuFtsData getData() {
        return data;
    }

    public void setData(StuFtsData data) {
        this.data = data;
    }
}
