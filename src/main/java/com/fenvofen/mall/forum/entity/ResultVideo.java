package com.fenvofen.mall.forum.entity;

import com.fenvofen.flupload.entity.UpVideo;

/**
 * commonupload/video.do 的返回。
 */
public class ResultVideo {
    private UpVideo.VideoInfo videoInfo;

    public UpVideo.VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(UpVideo.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
