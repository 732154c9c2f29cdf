/*
 * One position entry from the server. Only lat and lon are used, to place the map marker.
 * createTime and state are kept as received.
 */
package com.fenvofen.mall.watchStuLocation;

public class Logs {
    public String createTime;
    public double lat;
    public double lon;
    public int state;

    @Override
    public String toString() {
        return "Logs{" +
                "createTime='" + createTime + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", state=" + state +
                '}';
    }
}
