/*
 * Maps a response whose "data" key is directly an array of Atten, with no intermediate object.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MarkPeriodAttendance implements Serializable {
    @SerializedName("data")
    private List<Atten> data;

    public List<Atten> getData() {
        return data;
    }
}
