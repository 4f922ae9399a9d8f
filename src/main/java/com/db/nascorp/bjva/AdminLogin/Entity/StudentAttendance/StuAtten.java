/*
 * Top-level attendance response: an integer status plus a data object parsed by Gson. It is
 * Serializable so the activity can put it in an Intent extra, which also needs StuAttenData and
 * its nested types to be Serializable.
 */
package com.db.nascorp.bjva.AdminLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StuAtten implements Serializable {
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private StuAttenData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public StuAttenData getData() {
        return data;
    }

    public void setData(StuAttenData data) {
        this.data = data;
    }
}
