package com.fenvofen.flupload.entity;

/**
 * 视频上传结果。
 */
public class UpVideo {
    private VideoInfo videoInfo;

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public static class VideoInfo {
        private String id;
        private String url;
        private String imageUrl;
        private int length;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getLength() {
            return length;
        }
    }
}
