/*
 * Callback that receives one processed ChosenFile or, instead, an error message string.
 */
package com.fenvofen.fulanwidget.imagechooser.threads;

import com.fenvofen.fulanwidget.imagechooser.api.ChosenFile;

public interface FileProcessorListener {
    void onProcessedFile(ChosenFile file);

    void onError(String error);
}
