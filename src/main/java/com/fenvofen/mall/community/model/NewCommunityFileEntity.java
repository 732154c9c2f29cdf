/*
 * Serializable file reference that holds a url and an flnm string.
 */
package com.fenvofen.mall.community.model;

import java.io.Serializable;

/**
 * communityDetailList->message->result->list:[fileList:[MAP[url,flnm]];
 */
public class NewCommunityFileEntity implements Serializable {
    public String url;
    public String flnm;

    /**
     * A no-argument constructor lets the object be built empty and then filled field by field,
     * next to the two-argument form.
     */
    public NewCommunityFileEntity() {
    }

    public NewCommunityFileEntity(String url, String flnm) {
        this.url = url;
        this.flnm = flnm;
    }

    @Override
    public String toString() {
        return "NewCommunityFileEntity{" +
                "url='" + url + '\'' +
                ", flnm='" + flnm + '\'' +
                '}';
    }
}
