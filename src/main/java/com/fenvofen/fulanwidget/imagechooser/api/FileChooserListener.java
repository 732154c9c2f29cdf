/*
 * Callback contract that receives either an error message or the chosen file.
 */
package com.fenvofen.fulanwidget.imagechooser.api;

public interface FileChooserListener {
    void onError(String s);

    void onFileChosen(ChosenFile chosenImage);
}
