/*
 * Carries one boolean flag, profileImgChange, from the showHide object of the login payload. The
 * field is a primitive, so a missing key leaves it false.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowHide implements Serializable {
    @SerializedName("profileImgChange")
    private boolean profileImgChange;

    public boolean isProfileImgChange() {
        return profileImgChange;
    }

    public void setProfileImgChange(boolean profileImgChange) {
        this.profileImgChange = profileImgChange;
    }
}
