/*
 * Top-level Gson binding for a question-paper reply, pairing an int status with the
 * ExamQuestionData payload. Being Serializable, it can go through Java serialization when every
 * nested field type is serializable as well.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamQuestion implements Serializable {
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ExamQuestionData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ExamQuestionData getData() {
        return data;
    }

    public void setData(ExamQuestionData data) {
        this.data = data;
    }
}
