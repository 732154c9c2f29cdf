// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: a marker picture.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
