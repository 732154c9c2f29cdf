// Stand-in for PictureSelector 2.0 (com.luck.picture.lib), written from this project's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Options of one picker run; forResult starts PictureSelectorActivity for the caller's result. */
public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;
    private final ArrayList<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.MIME_TYPE, mimeType)
                .putExtra(PictureSelectorActivity.CAMERA, camera);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(PictureSelectorActivity.MAX, maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        intent.putExtra(PictureSelectorActivity.MIN, minSelectNum);
        return this;
    }

    /** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra(PictureSelectorActivity.MODE, selectionMode);
        return this;
    }

    /** Shows the camera entry on top of the list. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        intent.putExtra(PictureSelectorActivity.SHOW_CAMERA, isCamera);
        return this;
    }

    /** Pictures are cut to a centred square (cutPath). */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        intent.putExtra(PictureSelectorActivity.CROP, enableCrop);
        return this;
    }

    /** Pictures get a smaller JPEG copy (compressPath). */
    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureSelectorActivity.COMPRESS, compress);
        return this;
    }

    /** false leaves .gif files out of the list. */
    public PictureSelectionModel isGif(boolean isGif) {
        intent.putExtra(PictureSelectorActivity.GIF, isGif);
        return this;
    }

    /** Media already chosen; they start checked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        selected.clear();
        if (selectionMedia != null) {
            selected.addAll(selectionMedia);
        }
        return this;
    }

    /** Length limit handed to the video camera. */
    public PictureSelectionModel recordVideoSecond(int second) {
        intent.putExtra(PictureSelectorActivity.RECORD_SECOND, second);
        return this;
    }

    /** Longer videos are left out of the list. */
    public PictureSelectionModel videoMaxSecond(int second) {
        intent.putExtra(PictureSelectorActivity.VIDEO_MAX_SECOND, second);
        return this;
    }

    // Display options of the original picker's own screens; this plain list has no use for them.
    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel compressGrade(int grade) {
        return this;
    }

    public PictureSelectionModel compressMode(int mode) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public void forResult(int requestCode) {
        intent.putExtra(PictureSelectorActivity.SELECTED, new ArrayList<>(selected));
        if (!intent.hasExtra(PictureSelectorActivity.MODE)) {
            intent.putExtra(PictureSelectorActivity.MODE, PictureConfig.MULTIPLE);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
