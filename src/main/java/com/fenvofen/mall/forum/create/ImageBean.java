package com.fenvofen.mall.forum.create;

/**
 * 帖子里的一张图片地址。
 */
public class ImageBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
