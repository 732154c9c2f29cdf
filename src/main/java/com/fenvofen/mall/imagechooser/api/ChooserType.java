/*
 * Six distinct int constants for picture, video and file pick or capture requests; interface
 * fields are implicitly public static final.
 */
package com.fenvofen.mall.imagechooser.api;

public interface ChooserType {
	public final static int REQUEST_PICK_PICTURE = 291;
	public final static int REQUEST_CAPTURE_VIDEO = 292;
	public final static int REQUEST_CAPTURE_PICTURE = 294;
	public final static int REQUEST_PICK_VIDEO = 295;
	public final static int REQUEST_PICK_PICTURE_OR_VIDEO = 300;
	public final static int REQUEST_PICK_FILE = 500;
}
