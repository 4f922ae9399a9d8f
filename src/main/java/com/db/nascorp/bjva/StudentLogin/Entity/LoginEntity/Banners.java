/*
 * One banner entry from the login payload, holding a title and a url string, which LoginData keeps
 * in its banners list. Both values are null when their key is absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banners implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
