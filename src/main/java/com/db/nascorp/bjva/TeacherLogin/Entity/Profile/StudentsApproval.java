/*
 * Holds one approval entry from JSON: a boxed id, the student's name, enrollment number and date
 * as strings, and the old and new image values side by side.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.Profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentsApproval implements Serializable {
    /**
     * The id is an Integer rather than an int, so a missing or null id stays null instead of
     * becoming 0, and unboxing it unchecked would throw.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("enrollmentNo")
    private String enrollmentNo;

    @SerializedName("date")
    private String date;

    @SerializedName("oldImg")
    private String oldImg;

    @SerializedName("newImg")
    private String newImg;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public String getDate() {
        return date;
    }

    public String getOldImg() {
        return oldImg;
    }

    public String getNewImg() {
        return newImg;
    }
}
