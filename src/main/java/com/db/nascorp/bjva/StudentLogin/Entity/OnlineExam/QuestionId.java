/*
 * Question body nested inside each Questions entry: a numeric id and seq, the question text, two
 * type codes, and optional image and pdf attachments. The int fields read 0 when their key is
 * absent, which cannot be told apart from a real 0. The Attachments fields stay null instead.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionId implements Serializable {
    @SerializedName("id")
    private int id;

    /**
     * seq is stored as sent, and nothing in this type orders questions by it.
     */
    @SerializedName("seq")
    private int seq;

    @SerializedName("question")
    private String question;

    @SerializedName("type_id")
    private int type_id;

    /**
     * type_id and q_type_id are bound from separate keys, and each keeps its own value.
     */
    @SerializedName("q_type_id")
    private int q_type_id;

    /**
     * image and pdf come from separate keys, so either may be null while the other is set.
     */
    @SerializedName("image")
    private Attachments image;

    @SerializedName("pdf")
    private Attachments pdf;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getQ_type_id() {
        return q_type_id;
    }

    public void setQ_type_id(int q_type_id) {
        this.q_type_id = q_type_id;
    }

    public Attachments getImage() {
        return image;
    }

    public void setImage(Attachments image) {
        this.image = image;
    }

    public Attachments getPdf() {
        return pdf;
    }

    public void setPdf(Attachments pdf) {
        this.pdf = pdf;
    }
}
