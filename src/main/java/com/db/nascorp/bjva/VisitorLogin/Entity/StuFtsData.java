/*
 * Wraps the list found under the JSON key students as StudentsFtsDetails entries; the list stays
 * null when that key is absent.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StuFtsData implements Serializable
{

    @SerializedName("students")
        private List<StudentsFtsDetails> students;

    public List<StudentsFtsDetails> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsFtsDetails> students) {
        this.students = students;
    }

}
