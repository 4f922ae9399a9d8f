/*
 * Represents the signed-in user inside LoginData: an int uid, a type string, the Profile and the
 * Assignment lists. uid is a primitive, so a missing key reads as 0.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    @SerializedName("uid")
    private int uid;

    /**
     * type is raw text and is not checked against any fixed set of values here.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("profile")
    private Profile profile;

    /**
     * This is null when the JSON has no assignment key.
     */
    @SerializedName("assignment")
    private Assignment assignment;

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

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Assignment getAssignment() {
        return assignment;
    }

    public void setAssignment(Assignment assignment) {
        this.assignment = assignment;
    }
}
