/*
 * Holds one entry of the response array in MapLocation: a vehicle string, with latitude and
 * longitude also as strings. Callers must parse the coordinates; for example
 * Double.parseDouble("77.2") gives 77.2, and a non-numeric value throws NumberFormatException.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class MapLocationDataResponse {
    @SerializedName("vehicle")
    private String vehicle;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
