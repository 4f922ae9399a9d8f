/*
 * Describes one online exam listing: two int ids (id and publishId), date, time, subject, title
 * and duration as strings, and a review flag. When their keys are missing, the primitive ints
 * default to 0, review to false and the strings to null.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

public class Exam {
    @SerializedName("id")
    private int id;

    /**
     * id and publishId are filled from separate keys, and nothing here ties them together.
     */
    @SerializedName("publishId")
    private int publishId;

    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("subject")
    private String subject;

    @SerializedName("title")
    private String title;

    /**
     * duration is a String, so any unit or format in the JSON value is kept verbatim and must be
     * parsed before any arithmetic.
     */
    @SerializedName("duration")
    private String duration;

    @SerializedName("review")
    private boolean review;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isReview() {
        return review;
    }

    public void setReview(boolean review) {
        this.review = review;
    }
}
