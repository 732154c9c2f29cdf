package com.fenvofen.mall.DDComponentBase.vote.entity;

/**
 * A file of a community post by its url.
 */
public class CommunityFileEntity {
    private String url;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
