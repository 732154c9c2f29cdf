// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), written from this project's callers: a compression result.
package com.mabeijianxi.smallvideorecord2.model;

public class OnlyCompressOverBean {
    private final String videoPath;
    private final String picPath;

    public OnlyCompressOverBean(String videoPath, String picPath) {
        this.videoPath = videoPath;
        this.picPath = picPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public boolean isSucceed() {
        return videoPath != null;
    }
}
