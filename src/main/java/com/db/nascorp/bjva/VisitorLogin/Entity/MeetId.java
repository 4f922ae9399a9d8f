/*
 * Serializable id-and-name pair read from the JSON keys "id" and "name". The primitive id defaults
 * to 0 when the key is missing.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MeetId implements Serializable
{
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
