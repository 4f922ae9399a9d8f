/*
 * Holds one book row from a library search, carried inside LibrarySearchData.books: accession
 * number, title, status, library and rack, all as plain strings.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Library;

import com.google.gson.annotations.SerializedName;

public class LibraryBooks {
    /**
     * Because accessionNo is a String, a quoted JSON value keeps leading zeros or letters, and a
     * JSON number is taken as its text.
     */
    @SerializedName("accessionNo")
    private String accessionNo;

    @SerializedName("title")
    private String title;

    /**
     * The status is free text from the server, and no set of allowed values is enforced.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("library")
    private String library;

    @SerializedName("rack")
    private String rack;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLibrary() {
        return library;
    }

    public void setLibrary(String library) {
        this.library = library;
    }

    public String getRack() {
        return rack;
    }

    public void setRack(String rack) {
        this.rack = rack;
    }
}
