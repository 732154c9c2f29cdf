/*
 * Callback pair: one method receives the chosen video, the other an error reason.
 */
package com.fenvofen.mall.imagechooser.api;

public interface VideoChooserListener {
	public void onVideoChosen(final ChosenVideo video);
	public void onError(final String reason);
}
