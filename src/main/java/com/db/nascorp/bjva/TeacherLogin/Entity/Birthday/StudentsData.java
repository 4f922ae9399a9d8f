/*
 * Read-only Gson model of one student in the birthday list: image, name, class, section,
 * enrollment number and date of birth, each kept as the raw JSON string with no parsing. Any
 * member absent from the reply stays null.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.Birthday;

import com.google.gson.annotations.SerializedName;

public class StudentsData {
    @SerializedName("img")
    private String img;

    @SerializedName("name")
    private String name;

    @SerializedName("className")
    private String className;

    @SerializedName("section")
    private String section;

    @SerializedName("enrollmentNo")
    private String enrollmentNo;

    @SerializedName("dob")
    private String dob;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public String getDob() {
        return dob;
    }
}
