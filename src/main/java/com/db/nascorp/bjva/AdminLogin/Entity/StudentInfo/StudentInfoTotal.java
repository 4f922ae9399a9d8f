/*
 * Three integer counts under keys boy, girl and all; as primitives they read 0 when a key is
 * missing. Nothing here ties all to the sum of the other two.
 */
package com.db.nascorp.bjva.AdminLogin.Entity.StudentInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentInfoTotal implements Serializable {
    @SerializedName("boy")
    private int boy;

    @SerializedName("girl")
    private int girl;

    @SerializedName("all")
    private int all;

    public int getBoy() {
        return boy;
    }

    public void setBoy(int boy) {
        this.boy = boy;
    }

    public int getGirl() {
        return girl;
    }

    public void setGirl(int girl) {
        this.girl = girl;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }
}
