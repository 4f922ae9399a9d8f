/*
 * Generic id/name record that LoginData and Assignment reuse for classes, sections, types,
 * departments, leave types, teachers and the session. class_id is a primitive int, so an entry
 * whose JSON lacks that key reports 0.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllSections implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("class_id")
    private int class_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }
}
