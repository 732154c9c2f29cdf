package com.fenvofen.fulanwidget.imagechooser.api;

/**
 * Interface for a class to implement so it could be notified via the onError() or
 * onVideoChosen() methods
 */
public interface VideoChooserListener {
    /**
     * Same signature as ImageChooserListener.onError, so a MediaChooserListener implements it
     * once.
     */
    void onError(String s);

    void onVideoChosen(ChosenVideo chosenVideo);
}
