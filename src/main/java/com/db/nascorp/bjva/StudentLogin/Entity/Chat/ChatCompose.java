/*
 * Maps a reply that carries only a status string; Gson skips every other key in the JSON, so any
 * extra payload is dropped.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Chat;

import com.google.gson.annotations.SerializedName;

public class ChatCompose {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
