/*
 * Gson wrapper that maps a response's "data" array to a list of AllSchool entries; the list stays
 * null when the key is absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllSchools {
    @SerializedName("data")
    private List<AllSchool> data;

    public List<AllSchool> getData() {
        return data;
    }

    public void setData(List<AllSchool> data) {
        this.data = data;
    }
}
