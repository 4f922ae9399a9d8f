/*
 * Maps an invoice reply with status, err and data, all strings, so data carries the invoice as one
 * string value; a JSON object under data would make Gson throw instead of binding.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class Invoice {
    @SerializedName("status")
    private String status;

    @SerializedName("err")
    private String err;

    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
