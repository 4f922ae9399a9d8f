/*
 * Holds one past payment: a numeric id, a receipt number, the date and the amount, with rctNo and
 * amount kept as strings as the JSON sends them.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class FeeReceipt {
    /**
     * A missing id key leaves id at 0, and a string rctNo keeps any prefix or leading zeros
     * intact.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("rctNo")
    private String rctNo;

    @SerializedName("date")
    private String date;

    @SerializedName("amount")
    private String amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRctNo() {
        return rctNo;
    }

    public void setRctNo(String rctNo) {
        this.rctNo = rctNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
