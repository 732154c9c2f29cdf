/*
 * Parsed reply of the student-position request. code must equal the string "200" before message is
 * read.
 */
package com.fenvofen.mall.watchStuLocation;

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
