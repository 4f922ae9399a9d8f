/*
 * Gson model of a class with its id, name and sections; each SectionsExam can in turn point back
 * to a Classes, so the types nest as deep as the JSON does.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Classes {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("sections")
    private List<SectionsExam> sections;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SectionsExam> getSections() {
        return sections;
    }
}
