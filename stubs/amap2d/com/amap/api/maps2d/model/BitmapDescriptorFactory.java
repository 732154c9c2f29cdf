// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written from this project's callers: marker pictures from resources.
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
