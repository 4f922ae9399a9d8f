/*
 * Represents a single homework entry decoded by Gson, where each @SerializedName key matches its
 * field name exactly. Its scalar values, including date, stay as server strings. Its
 * attachmentList holds HomeWorkAttachment records, which are also Serializable.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.HomeWork;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeWorkDetails implements Serializable {
    @SerializedName("className")
    private String className;

    @SerializedName("section")
    private String section;

    @SerializedName("name")
    private String name;

    @SerializedName("subject")
    private String subject;

    /**
     * The date stays unparsed text, so whoever reads this object must do any ordering or
     * formatting.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("description")
    private String description;

    @SerializedName("givenBy")
    private String givenBy;

    @SerializedName("type")
    private String type;

    /**
     * This is null when the JSON has no attachmentList key, while an empty JSON array gives an
     * empty list, so callers need to handle both cases.
     */
    @SerializedName("attachmentList")
    private List<HomeWorkAttachment> attachmentList;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGivenBy() {
        return givenBy;
    }

    public void setGivenBy(String givenBy) {
        this.givenBy = givenBy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<HomeWorkAttachment> getAttachmentList() {
        return attachmentList;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getAttachmentList.
     */
    public void setAttachmentList(List<HomeWorkAttachment> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
