package com.fenvofen.fulanwidget.imagechooser.api;

/**
 * Interface for a class to implement so it could be notified via the onError() or
 * onImageChosen() methods
 */
public interface ImageChooserListener {
    void onError(String s);

    /**
     * Takes the image result; MediaChooserListener inherits this method unchanged.
     */
    void onImageChosen(ChosenImage chosenImage);
}
