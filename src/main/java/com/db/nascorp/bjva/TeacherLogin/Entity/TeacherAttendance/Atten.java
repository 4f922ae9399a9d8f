/*
 * Describes one attendance slot returned by the server. It pairs numeric ids for class, section,
 * period and subject with their display strings and a date. It is the element type of both the
 * MarkAttendance and MarkPeriodAttendance lists.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Atten implements Serializable {
    @SerializedName("attId")
    private int attId;

    /**
     * These are boxed Integers, unlike the primitive attId, so a null or missing class, section,
     * period or subject id stays null and must be checked before unboxing.
     */
    @SerializedName("clsId")
    private Integer clsId;

    @SerializedName("secId")
    private Integer secId;

    @SerializedName("periodId")
    private Integer periodId;

    @SerializedName("subId")
    private Integer subId;

    @SerializedName("date")
    private String date;

    @SerializedName("className")
    private String className;

    @SerializedName("section")
    private String section;

    @SerializedName("clsSec")
    private String clsSec;

    @SerializedName("period")
    private String period;

    @SerializedName("subject")
    private String subject;

    public int getAttId() {
        return attId;
    }

    public Integer getClsId() {
        return clsId;
    }

    public Integer getSecId() {
        return secId;
    }

    public Integer getPeriodId() {
        return periodId;
    }

    public Integer getSubId() {
        return subId;
    }

    public String getDate() {
        return date;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getClsSec() {
        return clsSec;
    }

    public String getPeriod() {
        return period;
    }

    public String getSubject() {
        return subject;
    }
}
