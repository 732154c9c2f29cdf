/*
 * Serializable pair of a video URL and its image URL; PostDetail keeps a list of these, apart from
 * PostEntity's VideoBean list.
 */
package com.fenvofen.mall.forum.entity;

import java.io.Serializable;

public class VideoModel implements Serializable {
    public String videoUrl;
    public String imageUrl;

    @Override
    public String toString() {
        return "VideoModel{" +
                "imageUrl='" + imageUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
