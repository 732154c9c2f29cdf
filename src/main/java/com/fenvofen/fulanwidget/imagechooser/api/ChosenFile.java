package com.fenvofen.fulanwidget.imagechooser.api;

/**
 * A file picked through a chooser.
 */
public class ChosenFile {
    private final String filePath;

    public ChosenFile(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
