/*
 * Holds the nested file object of an upload reply, bound by Gson to Attachments; it stays null
 * when the JSON has no file key.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Chat;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

public class FileUploadData {
    @SerializedName("file")
    private Attachments file;

    public Attachments getFile() {
        return file;
    }

    public void setFile(Attachments file) {
        this.file = file;
    }
}
