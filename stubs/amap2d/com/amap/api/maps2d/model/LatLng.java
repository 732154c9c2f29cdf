// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written from this project's callers: a position.
package com.amap.api.maps2d.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
