package com.fenvofen.fulanwidget.imagechooser.api;

/**
 * Interface for a class to implement so it could be notified via the onError(),
 * onImageChosen() or onVideoChosen() methods
 */
public interface MediaChooserListener extends ImageChooserListener, VideoChooserListener {
}
