/*
 * Holds one downloadable item: title, description, date and an Attachments object carrying the
 * file itself. Unlike the circular and broadcast holders, this class does not implement
 * Serializable, so Java object serialization of an instance throws NotSerializableException.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Downloads;

import com.google.gson.annotations.SerializedName;

public class Downloads {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("date")
    private String date;

    @SerializedName("attachment")
    private Attachments attachment;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Attachments getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachments attachment) {
        this.attachment = attachment;
    }
}
