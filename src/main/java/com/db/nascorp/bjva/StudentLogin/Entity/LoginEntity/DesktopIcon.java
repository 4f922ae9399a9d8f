/*
 * Describes one icon entry from the dIcons list of LoginData: a key, a title and an icon string.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DesktopIcon implements Serializable {
    /**
     * Nothing here checks that keys are unique across the list.
     */
    @SerializedName("key")
    private String key;

    @SerializedName("title")
    private String title;

    @SerializedName("icon")
    private String icon;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
