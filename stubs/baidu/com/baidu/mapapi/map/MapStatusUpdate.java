// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: a camera move.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
