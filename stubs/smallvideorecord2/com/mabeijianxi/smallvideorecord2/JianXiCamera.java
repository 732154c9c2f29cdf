// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2), written from this project's callers: where compressed videos go.
package com.mabeijianxi.smallvideorecord2;

public class JianXiCamera {
    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void initialize(boolean debug, String logPath) {
    }
}
