/*
 * Carries three image strings, FatherImg, MotherImg and GardianImg, together with an img string,
 * an id and a toMeetProfileId, through plain getters and setters. Unlike the other entity classes
 * it has no @SerializedName annotations.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import java.io.Serializable;

public class StudentGardianImg implements Serializable
{
    /**
     * The capitalised fields are assigned in their setters without this., which works only because
     * the parameter names start in lower case and so do not shadow them.
     */
    private String FatherImg;
    private String MotherImg;
    private String GardianImg;
    private String img;
    private Integer id;

    /**
     * toMeetProfileId and id are Integer, so both stay null until set.
     */
    private Integer toMeetProfileId;

    public Integer getToMeetProfileId() {
        return toMeetProfileId;
    }

    public void setToMeetProfileId(Integer toMeetProfileId) {
        this.toMeetProfileId = toMeetProfileId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFatherImg() {
        return FatherImg;
    }

    public void setFatherImg(String fatherImg) {
        FatherImg = fatherImg;
    }

    public String getMotherImg() {
        return MotherImg;
    }

    public void setMotherImg(String motherImg) {
        MotherImg = motherImg;
    }

    public String getGardianImg() {
        return GardianImg;
    }

    public void setGardianImg(String gardianImg) {
        GardianImg = gardianImg;
    }
}
