// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: camera moves.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
