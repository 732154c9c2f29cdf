/*
 * Pairs an image URL with a video URL and prints both in toString.
 */
package com.fenvofen.jxm_content.model;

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
