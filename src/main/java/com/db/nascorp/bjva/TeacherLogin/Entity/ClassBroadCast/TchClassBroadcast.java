/*
 * Gson model pairing a string "status" with a "data" list of Sections; the status stays text, so
 * callers compare it as a string rather than a number.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.ClassBroadCast;

import com.db.nascorp.bjva.TeacherLogin.Entity.Sections;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TchClassBroadcast {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<Sections> data;

    public String getStatus() {
        return status;
    }

    public List<Sections> getData() {
        return data;
    }
}
