/*
 * Gson model of an id and name pair; the id is a boxed Integer, so it stays null when absent
 * instead of reading as 0.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment;

import com.google.gson.annotations.SerializedName;

public class Ab_id {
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
