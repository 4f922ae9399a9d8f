/*
 * Holds one entry of given work as Gson parses it: an int id, string fields for name, class,
 * section, subject, date, description, givenBy and type, and a list of Attachments. It implements
 * Serializable, so for Java serialization of a non-empty list to succeed, Attachments must be
 * serializable as well.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TchRejectedPendinginformatives implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("className")
    private String className;

    @SerializedName("section")
    private String section;

    @SerializedName("subject")
    private String subject;

    @SerializedName("date")
    private String date;

    @SerializedName("description")
    private String description;

    @SerializedName("givenBy")
    private String givenBy;

    @SerializedName("type")
    private String type;

    /**
     * This is null when the key is absent, because Gson does not substitute an empty list, so
     * callers check it before iterating.
     */
    @SerializedName("attachments")
    private List<Attachments> attachments;

    public int getId() {
        return id;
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

    public String getSubject() {
        return subject;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getGivenBy() {
        return givenBy;
    }

    public String getType() {
        return type;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }
}
