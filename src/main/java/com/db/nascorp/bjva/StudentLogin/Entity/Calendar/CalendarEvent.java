/*
 * Holds one calendar entry as Gson maps it from the JSON keys date, name and type. All three stay
 * plain strings, so any date parsing or type matching is left to whoever reads them.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Calendar;

import com.google.gson.annotations.SerializedName;

public class CalendarEvent {
    @SerializedName("date")
    private String date;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
