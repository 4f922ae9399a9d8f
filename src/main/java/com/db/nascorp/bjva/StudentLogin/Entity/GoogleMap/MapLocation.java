/*
 * Maps a location reply with two arrays: object, holding LocationData with double coordinates, and
 * response, holding MapLocationDataResponse with string coordinates and a vehicle string. Either
 * list is null when its key is absent.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapLocation {
    @SerializedName("object")
    private List<LocationData> object;

    @SerializedName("response")
    private List<MapLocationDataResponse> response;

    public List<LocationData> getObject() {
        return object;
    }

    public void setObject(List<LocationData> object) {
        this.object = object;
    }

    public List<MapLocationDataResponse> getResponse() {
        return response;
    }

    public void setResponse(List<MapLocationDataResponse> response) {
        this.response = response;
    }
}
