/*
 * Holds one group communication item: an int id, title, description under desc, date, status and
 * an optional Attachments object. It implements Serializable so an instance can go through Java
 * object serialization, which also needs the attachment value to be serializable when it is set.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Groups;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentGroupsCommList implements Serializable {
    /**
     * id is a primitive int, so a missing id reads 0 and a non-numeric string makes Gson fail the
     * whole parse.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("date")
    private String date;

    @SerializedName("status")
    private String status;

    @SerializedName("attachment")
    private Attachments attachment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Attachments getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachments attachment) {
        this.attachment = attachment;
    }
}
