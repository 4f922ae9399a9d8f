/*
 * Maps one subject entry from JSON. It keeps two pairs of class and section ids under different
 * keys, class_id/section_id and clsId/secId. Each pair is read independently, so whichever pair
 * the payload omits reads as 0.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subjects implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("class_id")
    private int class_id;

    @SerializedName("section_id")
    private int section_id;

    @SerializedName("clsId")
    private int clsId;

    @SerializedName("secId")
    private int secId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getClass_id() {
        return class_id;
    }

    public int getSection_id() {
        return section_id;
    }

    public int getClsId() {
        return clsId;
    }

    public int getSecId() {
        return secId;
    }
}
