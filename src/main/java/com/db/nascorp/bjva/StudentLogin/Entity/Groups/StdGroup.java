/*
 * Holds one group with an int id, a name, a description under the desc key and an image string. It
 * implements Serializable, and since all four fields are String or int an instance serializes with
 * no extra work; a missing id reads 0.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Groups;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StdGroup implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("image")
    private String image;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
