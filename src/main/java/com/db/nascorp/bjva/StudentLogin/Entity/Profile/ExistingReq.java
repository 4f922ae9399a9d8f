/*
 * Holds the imgUrl and date of the existingReq object from a profile-picture reply. Both stay raw
 * strings and are null when their keys are absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Profile;

import com.google.gson.annotations.SerializedName;

public class ExistingReq {
    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("date")
    private String date;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
