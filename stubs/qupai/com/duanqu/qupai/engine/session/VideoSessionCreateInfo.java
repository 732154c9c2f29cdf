// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai), written from this project's callers: recording session settings (camera settings are not used: nothing is filmed).
package com.duanqu.qupai.engine.session;

public class VideoSessionCreateInfo {
    final float durationMin;

    private VideoSessionCreateInfo(float durationMin) {
        this.durationMin = durationMin;
    }

    /** Seconds of the shortest recording; the stand-in's recording is that long (at least 1 s). */
    public float getOutputDurationMin() {
        return durationMin;
    }

    public static class Builder {
        private float durationMin;

        public Builder setOutputDurationLimit(float seconds) {
            return this;
        }

        public Builder setOutputDurationMin(float seconds) {
            durationMin = seconds;
            return this;
        }

        public Builder setMovieExportOptions(MovieExportOptions options) {
            return this;
        }

        public Builder setBeautyProgress(int progress) {
            return this;
        }

        public Builder setBeautySkinOn(boolean on) {
            return this;
        }

        public Builder setCameraFacing(int facing) {
            return this;
        }

        public Builder setVideoSize(int width, int height) {
            return this;
        }

        public Builder setCaptureHeight(float height) {
            return this;
        }

        public Builder setBeautySkinViewOn(boolean on) {
            return this;
        }

        public Builder setFlashLightOn(boolean on) {
            return this;
        }

        public Builder setTimelineTimeIndicator(boolean on) {
            return this;
        }

        public VideoSessionCreateInfo build() {
            return new VideoSessionCreateInfo(durationMin);
        }
    }
}
