/*
 * Holds only the integer status parsed from a JSON object, with 0 when that key is absent.
 */
package com.db.nascorp.bjva.AdminLogin.Entity.LoginInfo;

import com.google.gson.annotations.SerializedName;

public class LoginInfo {
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
