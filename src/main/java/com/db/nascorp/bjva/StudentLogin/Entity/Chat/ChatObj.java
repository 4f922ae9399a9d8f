/*
 * Describes one chat entry as Gson reads it from JSON, with id, sender, recipient, subject, image
 * and the sent and received times kept as raw strings. Implementing Serializable lets a whole
 * entry be written with Java object serialization, which needs every field type to be
 * serializable; all eight fields here are String or int.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatObj implements Serializable {
    @SerializedName("id")
    private String id;

    /**
     * readId is a primitive int, so a missing or null readId key leaves it at 0. A JSON string
     * such as "3" is parsed by Gson into 3, while a non-numeric string makes parsing fail.
     */
    @SerializedName("readId")
    private int readId;

    @SerializedName("from")
    private String from;

    @SerializedName("to")
    private String to;

    @SerializedName("subject")
    private String subject;

    @SerializedName("image")
    private String image;

    /**
     * receivedOn and sentOn are unparsed strings, so ordering entries by time requires the caller
     * to parse them in whatever format the server sends.
     */
    @SerializedName("receivedOn")
    private String receivedOn;

    @SerializedName("sentOn")
    private String sentOn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReadId() {
        return readId;
    }

    public void setReadId(int readId) {
        this.readId = readId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReceivedOn() {
        return receivedOn;
    }

    public void setReceivedOn(String receivedOn) {
        this.receivedOn = receivedOn;
    }

    public String getSentOn() {
        return sentOn;
    }

    public void setSentOn(String sentOn) {
        this.sentOn = sentOn;
    }
}
