/*
 * Groups four option lists from the "data" object (classes, sections, categories and types), each
 * parsed into the same ConfigClass shape. Fields that a list's JSON lacks stay at their defaults,
 * and any missing list reads as null.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.Remarks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemarksConfigData {
    @SerializedName("classes")
    private List<ConfigClass> classes;

    @SerializedName("sections")
    private List<ConfigClass> sections;

    @SerializedName("categories")
    private List<ConfigClass> categories;

    @SerializedName("types")
    private List<ConfigClass> types;

    public List<ConfigClass> getClasses() {
        return classes;
    }

    public List<ConfigClass> getSections() {
        return sections;
    }

    public List<ConfigClass> getCategories() {
        return categories;
    }

    public List<ConfigClass> getTypes() {
        return types;
    }
}
