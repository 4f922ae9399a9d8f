/*
 * Reply for the exam list: an int status, an err message string and a data list of Exam entries.
 * Because status is a primitive int, a missing key reads 0, while err and data are null when
 * absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamSchedule {
    @SerializedName("status")
    private int status;

    @SerializedName("err")
    private String err;

    @SerializedName("data")
    private List<Exam> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<Exam> getData() {
        return data;
    }

    public void setData(List<Exam> data) {
        this.data = data;
    }
}
