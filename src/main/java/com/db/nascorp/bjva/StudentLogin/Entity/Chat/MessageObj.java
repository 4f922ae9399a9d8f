/*
 * Maps a reply whose data key is a JSON array of StudentMessages. The list is null, not empty,
 * when data is missing or null, so callers should check it before iterating.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageObj {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<StudentMessages> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<StudentMessages> getData() {
        return data;
    }

    public void setData(List<StudentMessages> data) {
        this.data = data;
    }
}
