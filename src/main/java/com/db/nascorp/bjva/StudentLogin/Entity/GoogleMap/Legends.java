/*
 * Holds four strings read from the legends object of a driver tracking reply: dataField, latitude,
 * longitude and deviceIdField.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class Legends {
    @SerializedName("dataField")
    private String dataField;

    /**
     * latitude and longitude here are strings, unlike LocationData, where the same key names bind
     * to doubles; a JSON number sent here is kept as its text.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("deviceIdField")
    private String deviceIdField;

    public String getDataField() {
        return dataField;
    }

    public void setDataField(String dataField) {
        this.dataField = dataField;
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

    public String getDeviceIdField() {
        return deviceIdField;
    }

    public void setDeviceIdField(String deviceIdField) {
        this.deviceIdField = deviceIdField;
    }
}
