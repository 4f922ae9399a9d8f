/*
 * Pairs a route and a vehicle, each parsed into the same Route_id id/name shape; both stay null if
 * their keys are absent.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.TptAttenannce;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteVehicleData implements Serializable {
    @SerializedName("route_id")
    private Route_id route_id;

    @SerializedName("vehicle_id")
    private Route_id vehicle_id;

    public Route_id getRoute_id() {
        return route_id;
    }

    public Route_id getVehicle_id() {
        return vehicle_id;
    }
}
