/*
 * Holds one device position from the object array of MapLocation, with a string device id and
 * coordinates as doubles. Gson accepts both JSON numbers and numeric strings for a double, so
 * "28.6" and 28.6 both bind to 28.6, and a missing coordinate reads 0.0.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class LocationData {
    @SerializedName("deviceUniqueId")
    private String deviceUniqueId;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
