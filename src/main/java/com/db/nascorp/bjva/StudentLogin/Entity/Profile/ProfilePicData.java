/*
 * Middle layer between ProfilePic and ExistingReq. Reaching the image URL takes
 * getData().getExistingReq().getImgUrl(), and any step may be null.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Profile;

import com.google.gson.annotations.SerializedName;

public class ProfilePicData {
    @SerializedName("existingReq")
    private ExistingReq existingReq;

    public ExistingReq getExistingReq() {
        return existingReq;
    }

    public void setExistingReq(ExistingReq existingReq) {
        this.existingReq = existingReq;
    }
}
