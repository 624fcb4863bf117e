// Stand-in for AMap search (not served): no search server here, so every search answers AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION (no results), on the main looper.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
