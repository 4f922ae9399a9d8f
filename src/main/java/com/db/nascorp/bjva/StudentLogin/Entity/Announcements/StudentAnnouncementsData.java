/*
 * Gson model for one announcement with its id, date, title and desc, copied from the same-named
 * JSON keys; it is Serializable, so it can be passed as an Intent or Bundle extra.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Announcements;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentAnnouncementsData implements Serializable {
    /**
     * id stays 0 when the JSON lacks it, because Gson leaves absent primitive fields at their
     * default.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("date")
    private String date;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
