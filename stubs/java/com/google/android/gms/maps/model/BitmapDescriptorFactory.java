// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps needs Google Play services).
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
