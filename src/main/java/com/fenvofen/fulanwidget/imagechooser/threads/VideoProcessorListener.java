/*
 * Callback that receives one processed ChosenVideo or, instead, an error message string.
 */
package com.fenvofen.fulanwidget.imagechooser.threads;

import com.fenvofen.fulanwidget.imagechooser.api.ChosenVideo;

public interface VideoProcessorListener {
    void onProcessedVideo(ChosenVideo video);

    void onError(String error);
}
