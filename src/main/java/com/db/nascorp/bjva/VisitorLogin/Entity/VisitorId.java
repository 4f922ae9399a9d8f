/*
 * Serializable Gson model of a visitor reference: an Integer id, the name, the contact number from
 * "contact_no", and an image parsed as an Attachments object.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitorId implements Serializable
{
    /**
     * An Integer, so a missing id stays null rather than 0.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("contact_no")
    private String contact_no;

    /**
     * A nested JSON object mapped onto Attachments, not a plain URL string.
     */
    @SerializedName("image")
    private Attachments image;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public Attachments getImage() {
        return image;
    }

    public void setImage(Attachments image) {
        this.image = image;
    }
}
