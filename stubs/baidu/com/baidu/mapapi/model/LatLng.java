// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: a position.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
