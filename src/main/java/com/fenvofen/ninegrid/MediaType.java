package com.fenvofen.ninegrid;

/**
 * One cell of NineGridView: the url it shows and its kind.
 */
public class MediaType {
    private String url;
    private Type type = Type.PICTURE;

    private String picUrl;

    public MediaType(String url) {
        this.url = url;
    }

    /** A video or voice cell: picUrl is its still picture (may be null), url the media itself. */
    public MediaType(String picUrl, String url, Type type) {
        this.picUrl = picUrl;
        this.url = url;
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }

    public Type getType() {
        return type;
    }
}
