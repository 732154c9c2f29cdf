/*
 * Holds a location reply as a code string plus a message that carries a list of location log
 * entries.
 */
package com.fenvofen.jxm_content.watchStuLocation;

public class LocationResponse {
    public String code;
    public LonglogMessage message;

    @Override
    public String toString() {
        return "LocationResponse{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }
}
