/*
 * Holds one circular as Gson reads it: identifier, circular number, title, description, date and
 * an optional Attachments object. It implements Serializable so an instance can go through Java
 * object serialization, which also needs the Attachments value to be serializable when it is not
 * null.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Circulars;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentCircularData implements Serializable {
    @SerializedName("id")
    private String id;

    /**
     * circular_no is kept as a string beside the separate id, so leading zeros or letters in the
     * number are kept exactly as sent.
     */
    @SerializedName("circular_no")
    private String circular_no;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("date")
    private String date;

    /**
     * attachment is null when the circular has no attachment key, so check it before reading its
     * fields.
     */
    @SerializedName("attachment")
    private Attachments attachment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCircular_no() {
        return circular_no;
    }

    public void setCircular_no(String circular_no) {
        this.circular_no = circular_no;
    }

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
