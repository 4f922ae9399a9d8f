/*
 * Wraps one JSON "data" string that Gson fills by reflection and that callers can only read.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnrollmentNo implements Serializable {
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
