package com.fenvofen.video;

import android.widget.MediaController;

/**
 * The player an IMediaController drives.
 */
public interface MediaPlayerControl extends MediaController.MediaPlayerControl {
}
