/*
 * Wraps the driver tracking reply: a status string and a TrackDriverLocationData object carrying
 * the url, vehicle, refresh and legend settings; data is null when the key is absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class TrackDriverLocation {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private TrackDriverLocationData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TrackDriverLocationData getData() {
        return data;
    }

    public void setData(TrackDriverLocationData data) {
        this.data = data;
    }
}
