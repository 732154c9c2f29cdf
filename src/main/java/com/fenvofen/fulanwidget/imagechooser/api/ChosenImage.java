package com.fenvofen.fulanwidget.imagechooser.api;

/**
 * A picked or captured image: the original file and its thumbnail.
 */
public class ChosenImage {
    private final String filePathOriginal;
    private final String fileThumbnail;

    public ChosenImage(String filePathOriginal, String fileThumbnail) {
        this.filePathOriginal = filePathOriginal;
        this.fileThumbnail = fileThumbnail;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    public String getFileThumbnail() {
        return fileThumbnail;
    }
}
