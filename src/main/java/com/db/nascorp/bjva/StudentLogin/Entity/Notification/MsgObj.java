/*
 * Maps a JSON object with a uid int and a type string, the same two keys that User carries. A
 * missing uid reads as 0.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Notification;

import com.google.gson.annotations.SerializedName;

public class MsgObj {
    @SerializedName("uid")
    private int uid;

    @SerializedName("type")
    private String type;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
