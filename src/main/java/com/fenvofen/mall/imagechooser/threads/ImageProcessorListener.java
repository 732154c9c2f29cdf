/*
 * Callback pair for image processing: one gets the processed ChosenImage, the other an error
 * reason.
 */
package com.fenvofen.mall.imagechooser.threads;

import com.fenvofen.mall.imagechooser.api.ChosenImage;

public interface ImageProcessorListener {
	public void onProcessedImage(final ChosenImage result);
	public void onError(final String reason);
}
