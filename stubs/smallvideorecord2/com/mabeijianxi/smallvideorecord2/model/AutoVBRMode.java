// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), written from this project's callers: variable bitrate setting (nothing is encoded).
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode extends BaseMediaBitrateConfig {
    public AutoVBRMode() {
    }

    public AutoVBRMode(int crf) {
    }
}
