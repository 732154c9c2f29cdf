/*
 * Serializable video record made of a video URL, a cover image URL, a time string and a user id,
 * all set by its only constructor.
 */
package com.fenvofen.mall.community.model;

import java.io.Serializable;

public class VideoDTO implements Serializable {

    public String videoUrl;
    public String imageUrl;
    public String time;
    public String userId;

    public VideoDTO(String videoUrl, String imageUrl, String time, String userId) {
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.time = time;
        this.userId = userId;
    }
}
