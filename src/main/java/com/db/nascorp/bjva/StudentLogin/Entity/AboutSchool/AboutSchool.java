/*
 * Gson model whose single "data" object maps to AboutSchoolData, read and replaced through the
 * getter and setter.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.AboutSchool;

import com.google.gson.annotations.SerializedName;

public class AboutSchool {
    @SerializedName("data")
    private AboutSchoolData data;

    public AboutSchoolData getData() {
        return data;
    }

    public void setData(AboutSchoolData data) {
        this.data = data;
    }
}
