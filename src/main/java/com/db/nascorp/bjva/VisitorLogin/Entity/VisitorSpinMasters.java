/*
 * Holds a reply's "status" number and "data" object, which Gson fills by their SerializedName
 * keys; the getters and setters only read and write those two fields.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

public class VisitorSpinMasters
{
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private VisitorSpinMastersData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VisitorSpinMastersData getData() {
        return data;
    }

    public void setData(VisitorSpinMastersData data) {
        this.data = data;
    }
}
