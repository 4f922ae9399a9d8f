/*
 * One notification entry: an int noteId, title, message, a sentOn string, an int read marker and a
 * msgObj kept as an untyped Gson JsonElement.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Notification;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class AllNotificationData {
    @SerializedName("noteId")
    private int noteId;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("sentOn")
    private String sentOn;

    /**
     * read is an int, not a boolean, so it binds a numeric JSON value and reads 0 when the key is
     * absent.
     */
    @SerializedName("read")
    private int read;

    /**
     * Storing msgObj as a JsonElement lets it hold any JSON shape without a fixed class. No
     * conversion into a typed object happens here.
     */
    @SerializedName("msgObj")
    private JsonElement msgObj;

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSentOn() {
        return sentOn;
    }

    public void setSentOn(String sentOn) {
        this.sentOn = sentOn;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public JsonElement getMsgObj() {
        return msgObj;
    }

    public void setMsgObj(JsonElement msgObj) {
        this.msgObj = msgObj;
    }
}
