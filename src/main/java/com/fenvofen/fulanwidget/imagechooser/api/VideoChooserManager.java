package com.fenvofen.fulanwidget.imagechooser.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Picks a local video (REQUEST_PICK_VIDEO); the activity hands the result back through submit, and
 * the listener gets a ChosenVideo.
 */
public class VideoChooserManager extends MediaChooserManager {
    private VideoChooserListener listener;

    public VideoChooserManager(Activity activity, int type, String foldername, boolean shouldCreateThumbnails) {
        super(activity, type, foldername);
    }

    public void setVideoChooserListener(VideoChooserListener listener) {
        this.listener = listener;
    }

    public void choose() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        activity.startActivityForResult(intent, type);
    }

    public void submit(int requestCode, Intent data) {
        if (listener == null) {
            return;
        }
        if (data == null || data.getData() == null) {
            listener.onError("未选择视频");
            return;
        }
        try {
            listener.onVideoChosen(new ChosenVideo(getPath(data.getData(), ".mp4")));
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }
}
