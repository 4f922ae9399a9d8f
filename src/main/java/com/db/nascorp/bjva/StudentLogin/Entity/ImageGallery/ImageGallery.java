/*
 * Top-level gallery response: a status string, an err string and a data array of GalleryPics
 * albums, which Gson fills in the order of the JSON array.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImageGallery {
    @SerializedName("status")
    private String status;

    /**
     * The err text is stored as sent, and nothing here checks it against status.
     */
    @SerializedName("err")
    private String err;

    @SerializedName("data")
    private ArrayList<GalleryPics> data;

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

    public ArrayList<GalleryPics> getData() {
        return data;
    }

    public void setData(ArrayList<GalleryPics> data) {
        this.data = data;
    }
}
