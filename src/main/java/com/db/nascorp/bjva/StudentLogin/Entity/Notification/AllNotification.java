/*
 * Wraps a notification list under the "data" key. No status or error key is mapped, so Gson
 * ignores any that the JSON includes.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllNotification {
    @SerializedName("data")
    private List<AllNotificationData> data;

    public List<AllNotificationData> getData() {
        return data;
    }

    public void setData(List<AllNotificationData> data) {
        this.data = data;
    }
}
