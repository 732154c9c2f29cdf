package com.fenvofen.fulanwidget.imagechooser.api;

/**
 * A file picked through a chooser.
 */
public class ChosenFile {
}
