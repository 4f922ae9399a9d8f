/*
 * Holds a single mUser_type string read from the "mUser_type" key. The accessors keep the field's
 * spelling, hence getmUser_type.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationLoginDetails implements Serializable {
    @SerializedName("mUser_type")
    private String mUser_type;

    public String getmUser_type() {
        return mUser_type;
    }

    public void setmUser_type(String mUser_type) {
        this.mUser_type = mUser_type;
    }
}
