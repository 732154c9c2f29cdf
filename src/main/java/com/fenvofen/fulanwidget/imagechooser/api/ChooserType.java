package com.fenvofen.fulanwidget.imagechooser.api;

/**
 * Interface that holds constants for request types
 */
public interface ChooserType {
    /**
     * Request codes passed with intents; every value here must stay distinct.
     */
    int REQUEST_PICK_FILE = 500;
    int REQUEST_PICK_PICTURE = 291;
    int REQUEST_CAPTURE_PICTURE = 294;
    int REQUEST_PICK_VIDEO = 295;
    int REQUEST_CAPTURE_VIDEO = 292;
    int REQUEST_PICK_PICTURE_OR_VIDEO = 300;
}
