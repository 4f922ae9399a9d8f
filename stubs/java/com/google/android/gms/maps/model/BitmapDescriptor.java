// Stand-in for Google Maps' BitmapDescriptor (play-services-maps needs Google Play services): a marker icon resource.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }

    public int getResourceId() { return resourceId; }
}
