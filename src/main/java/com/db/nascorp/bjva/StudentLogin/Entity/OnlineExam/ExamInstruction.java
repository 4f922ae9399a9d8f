/*
 * Gson binding for an exam-instruction reply. It pairs an int status with a data object that holds
 * the instruction list. A missing status key reads 0 and a missing data key leaves data null, so
 * check data before using it.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

public class ExamInstruction {
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ExamInstructionData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ExamInstructionData getData() {
        return data;
    }

    public void setData(ExamInstructionData data) {
        this.data = data;
    }
}
