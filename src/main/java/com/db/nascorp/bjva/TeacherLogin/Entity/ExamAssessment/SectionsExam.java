/*
 * Gson model of a section with an id and full name; class_id is a nested Classes object, not a
 * number.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment;

import com.google.gson.annotations.SerializedName;

public class SectionsExam {
    @SerializedName("id")
    private int id;

    @SerializedName("full_name")
    private String full_name;

    @SerializedName("class_id")
    private Classes class_id;

    public int getId() {
        return id;
    }

    public String getFull_name() {
        return full_name;
    }

    public Classes getClass_id() {
        return class_id;
    }
}
