/*
 * Carries one leave record as Gson maps it. It has two int identifiers, and every other value is a
 * string, including the from and to dates, type, status and the appRejBy and appRejOn values. It
 * implements Serializable so a record can pass through Java serialization. There are no setters,
 * so values come only from deserialization.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.SelfLeave;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelfLeaveData implements Serializable {
    /**
     * These are primitive ints, so a missing id or stId reads as 0 rather than null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("stId")
    private int stId;

    @SerializedName("from")
    private String from;

    @SerializedName("to")
    private String to;

    @SerializedName("type")
    private String type;

    @SerializedName("rsn")
    private String rsn;

    @SerializedName("url")
    private String url;

    @SerializedName("emp")
    private String emp;

    @SerializedName("status")
    private String status;

    @SerializedName("appRejBy")
    private String appRejBy;

    @SerializedName("appRejOn")
    private String appRejOn;

    public int getId() {
        return id;
    }

    public int getStId() {
        return stId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getType() {
        return type;
    }

    public String getRsn() {
        return rsn;
    }

    public String getUrl() {
        return url;
    }

    public String getEmp() {
        return emp;
    }

    public String getStatus() {
        return status;
    }

    public String getAppRejBy() {
        return appRejBy;
    }

    public String getAppRejOn() {
        return appRejOn;
    }
}
