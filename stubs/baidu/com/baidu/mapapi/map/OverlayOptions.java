// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this project's callers: something to put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
