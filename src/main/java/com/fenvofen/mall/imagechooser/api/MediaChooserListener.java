/*
 * Combines image and video chooser callbacks; the shared onError(String) signature becomes one
 * method an implementer writes once.
 */
package com.fenvofen.mall.imagechooser.api;

public interface MediaChooserListener extends ImageChooserListener, VideoChooserListener {

}
