/*
 * Gson model for one school entry, holding its name, town, url and a nested Logo object taken from
 * the same-named JSON keys.
 */
package com.db.nascorp.bjva.StudentLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Being Serializable lets a whole entry go into an Intent or Bundle extra; the nested Logo must
 * also be serializable for that to work.
 */
public class AllSchool implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("town")
    private String town;

    @SerializedName("url")
    private String url;

    @SerializedName("logo")
    private Logo logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Logo getLogo() {
        return logo;
    }

    public void setLogo(Logo logo) {
        this.logo = logo;
    }
}
