package com.fenvofen.mall.forum.entity;

/**
 * 回复里上传好的视频。
 */
public class VideoEntity {
    public String videoId;
    public String videoUrl;
    public String imageUrl;
    public String videoLocalUrl;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoLocalUrl(String videoLocalUrl) {
        this.videoLocalUrl = videoLocalUrl;
    }
}
