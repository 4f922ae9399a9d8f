/*
 * One question entry of a paper: the QuestionId body, its options, the answer state held as
 * option_id, answer text and status_id, and an image. option_id and status_id are Integer
 * wrappers, so a missing key reads null rather than 0.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Questions implements Serializable {
    /**
     * Despite its name, this field holds the full QuestionId object, not just a number.
     */
    @SerializedName("question_id")
    private QuestionId question_id;

    @SerializedName("options")
    private List<QuestionOption> options;

    /**
     * A single Integer, so this entry records at most one option id. It is kept separately from
     * the selected flags inside options.
     */
    @SerializedName("option_id")
    private Integer option_id;

    @SerializedName("answer")
    private String answer;

    @SerializedName("status_id")
    private Integer status_id;

    /**
     * This image belongs to the entry itself and is bound separately from the image inside
     * question_id.
     */
    @SerializedName("image")
    private Attachments image;

    public QuestionId getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(QuestionId question_id) {
        this.question_id = question_id;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionOption> options) {
        this.options = options;
    }

    public Integer getOption_id() {
        return option_id;
    }

    public void setOption_id(Integer option_id) {
        this.option_id = option_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getStatus_id() {
        return status_id;
    }

    public void setStatus_id(Integer status_id) {
        this.status_id = status_id;
    }

    public Attachments getImage() {
        return image;
    }

    public void setImage(Attachments image) {
        this.image = image;
    }
}
