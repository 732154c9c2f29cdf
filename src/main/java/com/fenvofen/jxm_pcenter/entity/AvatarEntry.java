package com.fenvofen.jxm_pcenter.entity;

/**
 * 头像更新事件
 */
public class AvatarEntry {
    private String url;

    public AvatarEntry(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
