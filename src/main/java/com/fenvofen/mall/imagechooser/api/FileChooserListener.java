/*
 * Callback pair: one method receives the chosen file, the other an error reason.
 */
package com.fenvofen.mall.imagechooser.api;

public interface FileChooserListener {
	public void onFileChosen(final ChosenFile image);
	public void onError(final String reason);
}
