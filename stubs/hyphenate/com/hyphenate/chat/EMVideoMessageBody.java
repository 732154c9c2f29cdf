// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: video body (the video and its thumbnail, local paths and the URLs the chat stand-in keeps them at).
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMMessageBody {
    String localUrl;
    String remoteUrl;
    String localThumb;
    String thumbnailUrl;
    private final int duration;
    private final long fileLength;

    public EMVideoMessageBody(String videoFilePath, String thumbPath, int duration, long fileLength) {
        localUrl = videoFilePath;
        localThumb = thumbPath;
        this.duration = duration;
        this.fileLength = fileLength;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getDuration() {
        return duration;
    }

    public long getVideoFileLength() {
        return fileLength;
    }
}
