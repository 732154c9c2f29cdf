// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), written from this project's callers: what to compress.
package com.mabeijianxi.smallvideorecord2.model;

public class LocalMediaConfig {
    private final String videoPath;
    private final int captureThumbnailsTime;

    private LocalMediaConfig(String videoPath, int captureThumbnailsTime) {
        this.videoPath = videoPath;
        this.captureThumbnailsTime = captureThumbnailsTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    public static class Buidler {
        private String videoPath;
        private int captureThumbnailsTime = 1;

        public Buidler setVideoPath(String path) {
            videoPath = path;
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            captureThumbnailsTime = seconds;
            return this;
        }

        public Buidler doH264Compress(BaseMediaBitrateConfig config) {
            return this;
        }

        public Buidler setFramerate(int rate) {
            return this;
        }

        public Buidler setScale(float scale) {
            return this;
        }

        public LocalMediaConfig build() {
            return new LocalMediaConfig(videoPath, captureThumbnailsTime);
        }
    }
}
