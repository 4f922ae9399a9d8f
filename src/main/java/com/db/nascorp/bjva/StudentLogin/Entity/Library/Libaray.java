/*
 * Library response envelope with status, err and a data list of LibraryCurrentlyIssued records, in
 * the same status/err/data shape as ImageGallery.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Library;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Libaray {
    @SerializedName("status")
    private String status;

    @SerializedName("err")
    private String err;

    /**
     * This is null when the key is missing, and the list keeps the order of the JSON array.
     */
    @SerializedName("data")
    private List<LibraryCurrentlyIssued> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<LibraryCurrentlyIssued> getData() {
        return data;
    }

    public void setData(List<LibraryCurrentlyIssued> data) {
        this.data = data;
    }
}
