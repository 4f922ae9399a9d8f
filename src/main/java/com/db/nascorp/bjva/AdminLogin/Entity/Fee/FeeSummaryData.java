/*
 * Gson reads only status from the JSON object here; other keys are ignored, and absence gives 0.
 */
package com.db.nascorp.bjva.AdminLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

public class FeeSummaryData {
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
