/*
 * Wraps a single image url string, read from the "url" key, for the images list of GalleryPics.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InsideImages implements Serializable {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
