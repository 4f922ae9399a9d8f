/*
 * Wraps an upload reply: a status string plus a FileUploadData object whose file field holds the
 * uploaded attachment. Reaching it takes getData().getFile(), with a null check at each step.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Chat;

import com.google.gson.annotations.SerializedName;

public class FileUpload {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private FileUploadData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public FileUploadData getData() {
        return data;
    }

    public void setData(FileUploadData data) {
        this.data = data;
    }
}
