/*
 * Groups the lists attached to a user's assignment: classes, sections and types as AllSections
 * entries, and subjects as the Subjects type from the teacher package. It is reached through
 * User.getAssignment.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity;

import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork.Subjects;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Assignment implements Serializable {
    @SerializedName("classes")
    private List<AllSections> classes;

    /**
     * Sections come as a separate flat list rather than nested under classes. Each entry has a
     * class_id field that Gson fills from the JSON.
     */
    @SerializedName("sections")
    private List<AllSections> sections;

    @SerializedName("subjects")
    private List<Subjects> subjects;

    @SerializedName("types")
    private List<AllSections> types;

    public List<AllSections> getClasses() {
        return classes;
    }

    public void setClasses(List<AllSections> classes) {
        this.classes = classes;
    }

    public List<AllSections> getSections() {
        return sections;
    }

    public void setSections(List<AllSections> sections) {
        this.sections = sections;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subjects> subjects) {
        this.subjects = subjects;
    }

    public List<AllSections> getTypes() {
        return types;
    }

    public void setTypes(List<AllSections> types) {
        this.types = types;
    }
}
