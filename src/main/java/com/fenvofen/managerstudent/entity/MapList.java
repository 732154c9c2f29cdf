package com.fenvofen.managerstudent.entity;

/**
 * A reported location of the child.
 */
public class MapList {
    private String latitude;
    private String longitude;
    private String createTime;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCreateTime() {
        return createTime;
    }
}
