/*
 * Holds one page of visitor results as read from JSON. The Gson keys cursor, fts, hn and hp sit
 * beside a visitors list whose entries are Visitors objects.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllVisitorsData implements Serializable
{
    /**
     * cursor is an Integer, so it stays null when the key is missing rather than reading as zero.
     */
    @SerializedName("cursor")
    private Integer cursor;

    @SerializedName("fts")
    private String fts;
    /**
     * hn and hp are primitive booleans, so a missing key leaves them false.
     */
    @SerializedName("hn")
    private boolean hn;
    @SerializedName("hp")
    private boolean hp;
    @SerializedName("visitors")
    private List<Visitors> visitors;


    public Integer getCursor() {
        return cursor;
    }

    public void setCursor(Integer cursor) {
        this.cursor = cursor;
    }

    public String getFts() {
        return fts;
    }

    public void setFts(String fts) {
        this.fts = fts;
    }

    public boolean isHn() {
        return hn;
    }

    public void setHn(boolean hn) {
        this.hn = hn;
    }

    public boolean isHp() {
        return hp;
    }

    public void setHp(boolean hp) {
        this.hp = hp;
    }

    public List<Visitors> getVisitors() {
        return visitors;
    }

    public void setVisitors(List<Visitors> visitors) {
        this.visitors = visitors;
    }

}
