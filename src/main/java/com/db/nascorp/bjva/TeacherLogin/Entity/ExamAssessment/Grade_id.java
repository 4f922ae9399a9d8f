/*
 * Gson model of a grade option with a boxed Integer id that stays null when absent, a grade
 * string, and setters for both.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.ExamAssessment;

import com.google.gson.annotations.SerializedName;

public class Grade_id {
    @SerializedName("id")
    private Integer id;

    @SerializedName("grade")
    private String grade;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
