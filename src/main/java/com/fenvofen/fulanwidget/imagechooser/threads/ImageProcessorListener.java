/*
 * Callback that receives one processed ChosenImage or, instead, an error message string.
 */
package com.fenvofen.fulanwidget.imagechooser.threads;

import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;

public interface ImageProcessorListener {
    void onProcessedImage(ChosenImage image);

    void onError(String error);
}
