/*
 * Holds one batch of class broadcast messages, with an int cursor and a boolean hn flag read
 * alongside the list.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.ClassBroadCast;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassBroadcastData {
    /**
     * cursor and hn are primitives, so when their keys are absent they read as 0 and false, which
     * cannot be told apart from those values being sent.
     */
    @SerializedName("cursor")
    private int cursor;

    @SerializedName("hn")
    private boolean hn;

    @SerializedName("messages")
    private List<ClassBroadcastMessage> messages;

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean isHn() {
        return hn;
    }

    public void setHn(boolean hn) {
        this.hn = hn;
    }

    public List<ClassBroadcastMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ClassBroadcastMessage> messages) {
        this.messages = messages;
    }
}
