/*
 * Holds three strings from the profile's udf object: microsoftId, microsoftPwd and oldAdmNo. Each
 * is copied verbatim from the JSON and left null when its key is absent. The class is
 * Serializable, so all three are written out whenever the enclosing Profile is serialized.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Udf implements Serializable {
    @SerializedName("microsoftId")
    private String microsoftId;

    @SerializedName("microsoftPwd")
    private String microsoftPwd;

    @SerializedName("oldAdmNo")
    private String oldAdmNo;

    public String getMicrosoftId() {
        return microsoftId;
    }

    public void setMicrosoftId(String microsoftId) {
        this.microsoftId = microsoftId;
    }

    public String getMicrosoftPwd() {
        return microsoftPwd;
    }

    public void setMicrosoftPwd(String microsoftPwd) {
        this.microsoftPwd = microsoftPwd;
    }

    public String getOldAdmNo() {
        return oldAdmNo;
    }

    public void setOldAdmNo(String oldAdmNo) {
        this.oldAdmNo = oldAdmNo;
    }
}
