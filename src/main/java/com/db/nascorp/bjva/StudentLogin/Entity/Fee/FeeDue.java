/*
 * Holds the amount due and its due date, both as raw strings, so the total must be parsed before
 * any arithmetic, for example new BigDecimal("1250.00").
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class FeeDue {
    @SerializedName("dueDate")
    private String dueDate;

    @SerializedName("total")
    private String total;

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
