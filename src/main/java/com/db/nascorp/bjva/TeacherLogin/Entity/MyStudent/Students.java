/*
 * Describes one student entry as Gson reads it, with plain string fields for display and the
 * enrollment number nested in an EnrollmentNo object.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.MyStudent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Students implements Serializable {
    @SerializedName("img")
    private String img;

    @SerializedName("name")
    private String name;

    @SerializedName("className")
    private String className;

    @SerializedName("section")
    private String section;

    /**
     * This is a nested object, so callers read the value through getEnrollmentNo().getData(). When
     * the key is absent the wrapper is null, and that chain throws unless it is checked.
     */
    @SerializedName("enrollmentNo")
    private EnrollmentNo enrollmentNo;

    @SerializedName("mobileNo")
    private String mobileNo;

    @SerializedName("rollNo")
    private String rollNo;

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

    public EnrollmentNo getEnrollmentNo() {
        return enrollmentNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRollNo() {
        return rollNo;
    }
}
