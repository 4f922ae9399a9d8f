/*
 * Serializable Gson model of one student record. It holds the id and profileId, the name and
 * enrollment number, class and section as text, and four image strings: img, fatherImg, motherImg
 * and grdImg. Being Serializable lets it be passed in Intents or Bundles.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentsFtsDetails implements Serializable
{
    /**
     * Integer wrappers rather than int, so absent keys stay null instead of 0. Any caller that
     * unboxes them must check for null first.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("profileId")
    private Integer profileId;

    @SerializedName("name")
    private String name;

    @SerializedName("enrollmentNo")
    private String enrollmentNo;

    /**
     * cls and sec hold the text as sent, not ids, and are returned unchanged.
     */
    @SerializedName("cls")
    private String cls;

    @SerializedName("sec")
    private String sec;

    /**
     * The image fields are plain strings from the JSON, kept exactly as received.
     */
    @SerializedName("img")
    private String img;

    @SerializedName("fatherImg")
    private String fatherImg;

    @SerializedName("motherImg")
    private String motherImg;

    @SerializedName("grdImg")
    private String grdImg;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public void setEnrollmentNo(String enrollmentNo) {
        this.enrollmentNo = enrollmentNo;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFatherImg() {
        return fatherImg;
    }

    public void setFatherImg(String fatherImg) {
        this.fatherImg = fatherImg;
    }

    public String getMotherImg() {
        return motherImg;
    }

    public void setMotherImg(String motherImg) {
        this.motherImg = motherImg;
    }

    public String getGrdImg() {
        return grdImg;
    }

    public void setGrdImg(String grdImg) {
        this.grdImg = grdImg;
    }
}
