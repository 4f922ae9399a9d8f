/*
 * Maps a plain id and name pair from JSON; an absent id reads as 0.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity;

import com.google.gson.annotations.SerializedName;

public class Sections {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
