/*
 * Holds one vehicle entry from the vehicleData array: an imeino string and coordinates as strings.
 * Because the coordinates are strings, Gson also accepts them when they are sent as JSON numbers,
 * turning 28.6 into "28.6".
 */
package com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class VehicleData {
    @SerializedName("imeino")
    private String imeino;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public String getImeino() {
        return imeino;
    }

    public void setImeino(String imeino) {
        this.imeino = imeino;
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
