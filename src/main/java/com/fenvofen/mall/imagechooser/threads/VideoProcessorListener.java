/*
 * Callback pair for video processing: one gets the processed ChosenVideo, the other an error
 * reason.
 */
package com.fenvofen.mall.imagechooser.threads;

import com.fenvofen.mall.imagechooser.api.ChosenVideo;

public interface VideoProcessorListener   {
	public void onProcessedVideo(final ChosenVideo result);
	public void onError(final String reason);
}
