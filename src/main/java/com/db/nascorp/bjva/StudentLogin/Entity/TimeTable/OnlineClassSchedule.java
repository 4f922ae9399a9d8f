/*
 * One scheduled online class as returned by the server: an int id plus strings for subject, time,
 * teacher, section, url, topic, studyMaterial, tchAid and activity. Every string, time and url
 * included, is stored exactly as received, and nothing here parses the time or checks the link. id
 * is a primitive int, so it reads 0 when its key is missing.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.TimeTable;

import com.google.gson.annotations.SerializedName;

public class OnlineClassSchedule {
    @SerializedName("id")
    private int id;

    @SerializedName("subject")
    private String subject;

    @SerializedName("time")
    private String time;

    @SerializedName("teacher")
    private String teacher;

    @SerializedName("section")
    private String section;

    /**
     * May be null when the key is absent, so check it before using it as a link.
     */
    @SerializedName("url")
    private String url;

    @SerializedName("topic")
    private String topic;

    /**
     * studyMaterial, tchAid and activity are free strings bound one-to-one from keys of the same
     * names, and any of them may be null.
     */
    @SerializedName("studyMaterial")
    private String studyMaterial;

    @SerializedName("tchAid")
    private String tchAid;

    @SerializedName("activity")
    private String activity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getStudyMaterial() {
        return studyMaterial;
    }

    public void setStudyMaterial(String studyMaterial) {
        this.studyMaterial = studyMaterial;
    }

    public String getTchAid() {
        return tchAid;
    }

    public void setTchAid(String tchAid) {
        this.tchAid = tchAid;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
