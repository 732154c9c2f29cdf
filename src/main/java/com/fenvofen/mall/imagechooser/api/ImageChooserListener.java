/*
 * Callback pair: one method receives the chosen image, the other an error reason.
 */
package com.fenvofen.mall.imagechooser.api;

public interface ImageChooserListener {
	public void onImageChosen(final ChosenImage image);
	public void onError(final String reason);
}
