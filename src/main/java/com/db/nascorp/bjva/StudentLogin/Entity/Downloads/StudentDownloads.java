/*
 * Maps the downloads reply: a status string, an err string and a data array of Downloads. Any key
 * missing from the JSON leaves its field null, so callers that check status and err first must
 * still null-check data before iterating.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Downloads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentDownloads {
    @SerializedName("status")
    private String status;

    @SerializedName("err")
    private String err;

    @SerializedName("data")
    private List<Downloads> data;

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

    public List<Downloads> getData() {
        return data;
    }

    public void setData(List<Downloads> data) {
        this.data = data;
    }
}
