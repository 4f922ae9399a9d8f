/*
 * Maps a reply whose data array holds ChatObj entries in the order the JSON gives them; data is
 * null rather than empty when the key is absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentChat {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<ChatObj> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ChatObj> getData() {
        return data;
    }

    public void setData(List<ChatObj> data) {
        this.data = data;
    }
}
