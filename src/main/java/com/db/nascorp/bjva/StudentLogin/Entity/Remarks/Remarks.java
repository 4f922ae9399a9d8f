/*
 * One remark record as sent by the server: date, type, category, the remark text, givenBy,
 * studentName and an optional attachment. Every field is a reference type, so each is null when
 * its key is missing. date stays an unparsed string, so any sorting or formatting has to happen
 * where it is shown. The attachment goes through Java serialization only if Attachments is
 * serializable too.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Remarks;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Remarks implements Serializable {
    @SerializedName("date")
    private String date;

    @SerializedName("type")
    private String type;

    @SerializedName("category")
    private String category;

    /**
     * The field and its key are both named remarks, and getRemarks returns the text of this one
     * record, not a list.
     */
    @SerializedName("remarks")
    private String remarks;

    @SerializedName("givenBy")
    private String givenBy;

    @SerializedName("studentName")
    private String studentName;

    @SerializedName("attachment")
    private Attachments attachment;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getGivenBy() {
        return givenBy;
    }

    public void setGivenBy(String givenBy) {
        this.givenBy = givenBy;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Attachments getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachments attachment) {
        this.attachment = attachment;
    }
}
