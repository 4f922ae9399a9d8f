/*
 * Maps one id/name option with a full_name and a class_id; every list in RemarksConfigData uses
 * this shape.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.Remarks;

import com.google.gson.annotations.SerializedName;

public class ConfigClass {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("full_name")
    private String full_name;

    /**
     * Int fields become 0 when absent, so a real 0 cannot be told apart from a missing class_id.
     */
    @SerializedName("class_id")
    private int class_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFull_name() {
        return full_name;
    }

    public int getClass_id() {
        return class_id;
    }
}
