package com.fenvofen.mall.DDComponentBase.vote.entity;

/**
 * A video with its cover picture.
 */
public class VideoDTO {
    private String imageUrl;
    private String videoUrl;

    public String getImageUrl() { return imageUrl; }
    public String getVideoUrl() { return videoUrl; }
}
