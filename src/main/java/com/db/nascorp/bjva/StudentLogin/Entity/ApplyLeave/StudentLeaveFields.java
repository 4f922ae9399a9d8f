/*
 * Gson model for one leave entry, holding its from and to dates, reason, by and st values as
 * strings under the same JSON keys.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.ApplyLeave;

import com.google.gson.annotations.SerializedName;

public class StudentLeaveFields {
    /**
     * Dates stay as the raw strings the server sends; nothing here parses them or checks their
     * order.
     */
    @SerializedName("fromDate")
    private String fromDate;

    @SerializedName("toDate")
    private String toDate;

    @SerializedName("reason")
    private String reason;

    @SerializedName("by")
    private String by;

    @SerializedName("st")
    private String st;

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
