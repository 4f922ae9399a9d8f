/*
 * Present, absent and leave counts under keys p, a and l, kept as strings and printed as received;
 * the same type serves the overall total and, through ClsSecAtten, each row.
 */
package com.db.nascorp.bjva.AdminLogin.Entity.StudentAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentAttTotal implements Serializable {
    @SerializedName("p")
    private String p;

    @SerializedName("a")
    private String a;

    @SerializedName("l")
    private String l;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }
}
