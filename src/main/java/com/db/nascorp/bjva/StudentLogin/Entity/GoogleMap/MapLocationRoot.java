/*
 * Holds the vehicleData array under root. Each entry is a VehicleData, and the list is null when
 * vehicleData is absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapLocationRoot {
    @SerializedName("vehicleData")
    private List<VehicleData> vehicleData;

    public List<VehicleData> getVehicleData() {
        return vehicleData;
    }

    public void setVehicleData(List<VehicleData> vehicleData) {
        this.vehicleData = vehicleData;
    }
}
