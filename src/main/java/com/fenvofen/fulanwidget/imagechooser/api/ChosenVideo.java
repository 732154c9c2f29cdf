package com.fenvofen.fulanwidget.imagechooser.api;

/**
 * A picked video file.
 */
public class ChosenVideo {
    private final String videoFilePath;

    public ChosenVideo(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }
}
