/*
 * Callback pair for file processing: one gets the processed ChosenFile, the other an error reason.
 */
package com.fenvofen.mall.imagechooser.threads;

import com.fenvofen.mall.imagechooser.api.ChosenFile;

public interface FileProcessorListener {
	public void onProcessedFile(final ChosenFile result);
	public void onError(final String reason);
}
