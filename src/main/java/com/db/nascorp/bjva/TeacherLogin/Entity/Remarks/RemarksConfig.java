/*
 * Top-level wrapper whose "data" key Gson maps into a RemarksConfigData.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.Remarks;

import com.google.gson.annotations.SerializedName;

public class RemarksConfig {
    @SerializedName("data")
    private RemarksConfigData data;

    public RemarksConfigData getData() {
        return data;
    }
}
