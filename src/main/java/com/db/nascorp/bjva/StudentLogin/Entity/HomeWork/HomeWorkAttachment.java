/*
 * Holds one homework attachment as Gson maps it from JSON: a file name plus two location strings,
 * servingUrl and download_file_path, each kept as raw text with no validation. It implements
 * Serializable, so it can be serialized together with the HomeWorkDetails list that holds it.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.HomeWork;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeWorkAttachment implements Serializable {
    @SerializedName("filename")
    private String filename;

    @SerializedName("servingUrl")
    private String servingUrl;

    @SerializedName("download_file_path")
    private String download_file_path;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getServingUrl() {
        return servingUrl;
    }

    public void setServingUrl(String servingUrl) {
        this.servingUrl = servingUrl;
    }

    public String getDownload_file_path() {
        return download_file_path;
    }

    public void setDownload_file_path(String download_file_path) {
        this.download_file_path = download_file_path;
    }
}
