/*
 * Generic id/name pair reused for routes, vehicles, stops, statuses, classes and sections. The
 * boxed Integer id stays null when absent, and the setters allow in-place edits.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Route_id implements Serializable {
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
