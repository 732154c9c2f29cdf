/*
 * Serializable pair of a file address and flnm. It can be built empty or with both values, and
 * CommunityMsgRequestLoad uses it for attachment, image and video entries.
 */
package com.fenvofen.mall.community.model;

import java.io.Serializable;

public class CommunityFileEntity implements Serializable {
    public CommunityFileEntity() {
    }

    /**
     * Sets both fields at once, with no checks for null or empty values.
     */
    public CommunityFileEntity(String url, String flnm) {
        this.url = url;
        this.flnm = flnm;
    }

    public String url;
    public String flnm;

    @Override
    public String toString() {
        return "CommunityFileEntity{" +
                "url='" + url + '\'' +
                ", flnm='" + flnm + '\'' +
                '}';
    }
}
