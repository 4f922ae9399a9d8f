/*
 * Payload of a question-paper reply: subject, the publishOn and closeOn values, further keyed
 * values and the questions list. publishOn and closeOn stay raw strings, so no date parsing or
 * time-zone handling happens here. Gson fills each field by reflection from its named key, and any
 * missing key leaves that field null.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionData implements Serializable {
    @SerializedName("subject")
    private String subject;

    @SerializedName("publishOn")
    private String publishOn;

    @SerializedName("closeOn")
    private String closeOn;

    @SerializedName("mm")
    private String mm;

    @SerializedName("om")
    private String om;

    /**
     * Integer rather than int, so a missing counter key reads null instead of 0, and unboxing it
     * without a check throws.
     */
    @SerializedName("counter")
    private Integer counter;

    /**
     * Each entry is one Questions item, kept in the server's order.
     */
    @SerializedName("questions")
    private List<Questions> questions;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPublishOn() {
        return publishOn;
    }

    public void setPublishOn(String publishOn) {
        this.publishOn = publishOn;
    }

    public String getCloseOn() {
        return closeOn;
    }

    public void setCloseOn(String closeOn) {
        this.closeOn = closeOn;
    }

    public String getMm() {
        return mm;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public String getOm() {
        return om;
    }

    public void setOm(String om) {
        this.om = om;
    }

    public Integer getCounter() {
        return counter;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Questions> questions) {
        this.questions = questions;
    }
}
