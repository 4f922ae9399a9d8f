/*
 * One answer choice with an id and its text. selected is a primitive boolean, so it reads false
 * whenever the key is missing, and setSelected lets the app change it locally after parsing.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionOption implements Serializable {
    /**
     * An Integer, so an absent id reads null rather than 0.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("option")
    private String option;

    @SerializedName("selected")
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
