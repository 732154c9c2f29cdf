/*
 * Holds one timestamped position record with latitude, longitude and an integer state; toString
 * prints all four fields.
 */
package com.fenvofen.jxm_content.watchStuLocation;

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
