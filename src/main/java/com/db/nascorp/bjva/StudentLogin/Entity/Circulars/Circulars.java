/*
 * Maps a reply with a data array of StudentCircularData. No status or error key is read, so only
 * the list comes through.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Circulars;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Circulars {
    @SerializedName("data")
    private List<StudentCircularData> data;

    public List<StudentCircularData> getData() {
        return data;
    }

    public void setData(List<StudentCircularData> data) {
        this.data = data;
    }
}
