package com.fenvofen.mall.DDComponentBase.vote.entity;

/**
 * An attached file (image, voice, document) by its url.
 */
public class Attachement {
    private String url;

    public String getUrl() { return url; }
}
