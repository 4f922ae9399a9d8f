/*
 * Holds one session option with an id, a display name and an active flag. id is a long, so values
 * above the int limit of 2147483647 still parse, and a missing active key reads false.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class FeeSession {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("active")
    private boolean active;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
