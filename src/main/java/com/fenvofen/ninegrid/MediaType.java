package com.fenvofen.ninegrid;

/**
 * One cell of NineGridView: the url it shows and its kind.
 */
public class MediaType {
    private String url;
    private Type type = Type.PICTURE;

    public MediaType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Type getType() {
        return type;
    }
}
