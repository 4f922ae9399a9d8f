/*
 * Outer Gson wrapper for a profile-picture reply. It binds only data, so any other top-level keys
 * are ignored.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Profile;

import com.google.gson.annotations.SerializedName;

public class ProfilePic {
    @SerializedName("data")
    private ProfilePicData data;

    public ProfilePicData getData() {
        return data;
    }

    public void setData(ProfilePicData data) {
        this.data = data;
    }
}
