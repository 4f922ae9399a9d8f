/*
 * Describes one gallery album from the JSON payload: a name, a url string and the album's images
 * as InsideImages entries. Unlike InsideImages, this class does not implement Serializable.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GalleryPics {
    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    /**
     * Because it is declared as ArrayList, Gson builds an ArrayList here. It is null when the key
     * is absent.
     */
    @SerializedName("images")
    private ArrayList<InsideImages> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<InsideImages> getImages() {
        return images;
    }

    public void setImages(ArrayList<InsideImages> images) {
        this.images = images;
    }
}
