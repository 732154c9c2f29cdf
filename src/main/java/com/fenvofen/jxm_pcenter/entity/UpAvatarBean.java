package com.fenvofen.jxm_pcenter.entity;

public class UpAvatarBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
