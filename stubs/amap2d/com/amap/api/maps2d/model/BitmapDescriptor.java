// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written from this project's callers: a marker picture.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
