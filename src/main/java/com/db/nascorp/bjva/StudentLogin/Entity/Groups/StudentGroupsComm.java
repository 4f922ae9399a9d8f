/*
 * Maps the group communication reply: status, err and a data array of StudentGroupsCommList
 * entries. Each key missing from the JSON leaves its field null, so data needs a null check even
 * when status is read first.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Groups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentGroupsComm {
    @SerializedName("status")
    private String status;

    @SerializedName("err")
    private String err;

    @SerializedName("data")
    private List<StudentGroupsCommList> data;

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

    public List<StudentGroupsCommList> getData() {
        return data;
    }

    public void setData(List<StudentGroupsCommList> data) {
        this.data = data;
    }
}
