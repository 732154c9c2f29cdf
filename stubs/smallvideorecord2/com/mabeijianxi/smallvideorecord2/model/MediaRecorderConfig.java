// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), written from this project's callers: recorder settings (kept, not used: nothing is filmed).
package com.mabeijianxi.smallvideorecord2.model;

public class MediaRecorderConfig {
    public static class Buidler {
        public Buidler fullScreen(boolean full) {
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            return this;
        }

        public Buidler recordTimeMax(int ms) {
            return this;
        }

        public Buidler recordTimeMin(int ms) {
            return this;
        }

        public Buidler maxFrameRate(int rate) {
            return this;
        }

        public Buidler videoBitrate(int bitrate) {
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig();
        }
    }
}
