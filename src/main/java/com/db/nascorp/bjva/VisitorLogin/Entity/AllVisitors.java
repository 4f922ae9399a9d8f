/*
 * Gson model of the visitor list response: the integer "status" and a "data" object of type
 * AllVisitorsData.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import com.google.gson.annotations.SerializedName;

public class AllVisitors
{
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private AllVisitorsData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AllVisitorsData getData() {
        return data;
    }

    public void setData(AllVisitorsData data) {
        this.data = data;
    }
}
