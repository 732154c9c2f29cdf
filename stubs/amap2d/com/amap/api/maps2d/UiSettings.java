// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), written from this project's callers: map controls (the plain map has none to show).
package com.amap.api.maps2d;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
