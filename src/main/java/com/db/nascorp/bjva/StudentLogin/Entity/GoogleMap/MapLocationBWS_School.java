/*
 * Wraps a reply whose only read key is root, bound to MapLocationRoot, which carries the
 * vehicleData list.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.GoogleMap;

import com.google.gson.annotations.SerializedName;

public class MapLocationBWS_School {
    @SerializedName("root")
    private MapLocationRoot root;

    public MapLocationRoot getRoot() {
        return root;
    }

    public void setRoot(MapLocationRoot root) {
        this.root = root;
    }
}
