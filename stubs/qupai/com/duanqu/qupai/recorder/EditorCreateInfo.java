// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai), written from this project's callers: what the recorder is asked to make.
package com.duanqu.qupai.recorder;

import android.content.Intent;

import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

public class EditorCreateInfo {
    private VideoSessionCreateInfo sessionCreateInfo;
    private String outputVideoPath;
    private String outputThumbnailPath;
    private int thumbnailWidth = 360;
    private int thumbnailHeight = 640;

    public void setSessionCreateInfo(VideoSessionCreateInfo info) {
        sessionCreateInfo = info;
    }

    public void setNextIntent(Intent intent) {
    }

    public void setOutputVideoPath(String path) {
        outputVideoPath = path;
    }

    public void setOutputThumbnailPath(String path) {
        outputThumbnailPath = path;
    }

    public void setOutputThumbnailSize(int width, int height) {
        thumbnailWidth = width;
        thumbnailHeight = height;
    }

    public VideoSessionCreateInfo getSessionCreateInfo() {
        return sessionCreateInfo;
    }

    public String getOutputVideoPath() {
        return outputVideoPath;
    }

    public String getOutputThumbnailPath() {
        return outputThumbnailPath;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }
}
