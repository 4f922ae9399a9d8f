/*
 * Reply wrapper for the online-class list: a string status, an err message and a data list of
 * OnlineClassSchedule entries. StdAttendance has the same status/err/data shape, whereas
 * ExamSchedule binds status as an int.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.TimeTable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineClass {
    @SerializedName("status")
    private String status;

    @SerializedName("err")
    private String err;

    @SerializedName("data")
    private List<OnlineClassSchedule> data;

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

    public List<OnlineClassSchedule> getData() {
        return data;
    }

    public void setData(List<OnlineClassSchedule> data) {
        this.data = data;
    }
}
