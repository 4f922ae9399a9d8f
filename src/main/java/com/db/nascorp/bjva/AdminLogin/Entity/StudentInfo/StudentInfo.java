/*
 * Top-level response wrapping an integer status and a StudentInfoData object; it is Serializable,
 * like its nested types, so it can travel in an Intent extra.
 */
package com.db.nascorp.bjva.AdminLogin.Entity.StudentInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentInfo implements Serializable {
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private StudentInfoData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public StudentInfoData getData() {
        return data;
    }

    public void setData(StudentInfoData data) {
        this.data = data;
    }
}
