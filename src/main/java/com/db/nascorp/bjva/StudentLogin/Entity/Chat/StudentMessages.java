/*
 * Holds one message as Gson reads it: the text, a subject, the sender and the sent time, all as
 * strings.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Chat;

import com.google.gson.annotations.SerializedName;

public class StudentMessages {
    @SerializedName("msg")
    private String msg;

    /**
     * The field names keep the snake_case of the JSON keys new_subject and sent_on, and the
     * accessors follow them, so getNew_subject and getSent_on are the names callers use.
     */
    @SerializedName("new_subject")
    private String new_subject;

    @SerializedName("from")
    private String from;

    @SerializedName("sent_on")
    private String sent_on;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNew_subject() {
        return new_subject;
    }

    public void setNew_subject(String new_subject) {
        this.new_subject = new_subject;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSent_on() {
        return sent_on;
    }

    public void setSent_on(String sent_on) {
        this.sent_on = sent_on;
    }
}
