/*
 * Represents one library record in the data list of Libaray: accession number, title, issue and
 * due dates, a type and a further date. Every value is a String, so no date is ever parsed or
 * compared here.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Library;

import com.google.gson.annotations.SerializedName;

public class LibraryCurrentlyIssued {
    @SerializedName("accessionNo")
    private String accessionNo;

    @SerializedName("title")
    private String title;

    @SerializedName("issueDate")
    private String issueDate;

    /**
     * dueDate and issueDate are independent strings, and nothing checks that the due date comes
     * after the issue date.
     */
    @SerializedName("dueDate")
    private String dueDate;

    @SerializedName("type")
    private String type;

    /**
     * This date has its own key, separate from issueDate and dueDate, and Gson fills each field
     * only from its own key.
     */
    @SerializedName("date")
    private String date;

    public String getAccessionNo() {
        return accessionNo;
    }

    public void setAccessionNo(String accessionNo) {
        this.accessionNo = accessionNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
