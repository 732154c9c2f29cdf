package com.fenvofen.mall.forum.create;

import java.io.Serializable;

/**
 * 帖子里的视频：videoId、播放地址和封面。
 */
public class VideoBean implements Serializable {
    private String videoId;
    private String videoUrl;
    private String imageUrl;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
