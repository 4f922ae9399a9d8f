/*
 * Holds the tracking settings from a driver location reply: url, vehicle id, refresh rate, type
 * and method strings, and a nested Legends object. Every value, refreshRate included, stays a
 * string, so any numeric use needs parsing first; for example Integer.parseInt("30") gives 30.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class TrackDriverLocationData {
    @SerializedName("url")
    private String url;

    @SerializedName("vehicleId")
    private String vehicleId;

    @SerializedName("refreshRate")
    private String refreshRate;

    @SerializedName("type")
    private String type;

    @SerializedName("method")
    private String method;

    /**
     * legends is null when the JSON omits the key, so reading its latitude or longitude needs a
     * null check.
     */
    @SerializedName("legends")
    private Legends legends;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getRefreshRate() {
        return refreshRate;
    }

    public void setRefreshRate(String refreshRate) {
        this.refreshRate = refreshRate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Legends getLegends() {
        return legends;
    }

    public void setLegends(Legends legends) {
        this.legends = legends;
    }
}
