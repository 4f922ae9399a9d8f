/*
 * One instruction line bound from the instruction key. The text is kept as sent and is null when
 * the key is absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam;

import com.google.gson.annotations.SerializedName;

public class Instructions {
    @SerializedName("instruction")
    private String instruction;

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}
