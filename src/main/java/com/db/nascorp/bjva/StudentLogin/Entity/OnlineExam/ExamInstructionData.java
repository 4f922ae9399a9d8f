/*
 * Holds the instructions array of an instruction reply as Instructions objects, in the order the
 * server sends them. The list is null when the key is missing.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamInstructionData {
    @SerializedName("instructions")
    private List<Instructions> instructions;

    public List<Instructions> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<Instructions> instructions) {
        this.instructions = instructions;
    }
}
