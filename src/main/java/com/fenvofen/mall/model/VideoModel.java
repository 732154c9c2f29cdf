/*
 * Pairs a preview image URL with a video URL. toString quotes both values for logging.
 */
package com.fenvofen.mall.model;

import java.io.Serializable;

public class VideoModel implements Serializable {

    public String imageUrl;
    public String videoUrl;

    @Override
    public String toString() {
        return "VideoModel{" +
                "imageUrl='" + imageUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
