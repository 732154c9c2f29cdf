/*
 * Opens a full-screen preview of a nine-grid's images when one of them is tapped. The click hook
 * turns every image into a media entry carrying its large URL and its view size. It then starts
 * the preview activity at the tapped index, with the edit flag and homework id as extras. The
 * status bar height is read at construction.
 */
package com.fenvofen.widget;

import android.content.Context;
import android.content.Intent;

import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.ninegrid.NineGridViewAdapter;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片集点击进入查看
 */
public class NineGridHomeViewClickAdapter extends NineGridViewAdapter {
    private int statusHeight;
    private String homeworkId;
    private boolean isEditPhoto;

    /**
     * This constructor leaves homeworkId null and isEditPhoto false.
     */
    public NineGridHomeViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
        statusHeight = getStatusHeight(context);
    }

    public NineGridHomeViewClickAdapter(Context context, List<ImageInfo> imageInfo, String homeworkId, boolean isEditPhoto) {
        super(context, imageInfo);
        this.statusHeight = getStatusHeight(context);
        this.homeworkId = homeworkId;
        this.isEditPhoto = isEditPhoto;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        pictureClick(context, index, imageInfo);
    }

    /**
     * 预览图片
     */
    private void pictureClick(Context context, int position, List<ImageInfo> imageInfo) {
        List<LocalMedia> pictures = new ArrayList<>();
        for (ImageInfo info : imageInfo) {
            LocalMedia localMedia = new LocalMedia(info.getBigImageUrl(), 0, false, 0, 0, 1);
            localMedia.setWidth(info.getImageViewWidth());
            localMedia.setHeight(info.getImageViewHeight());
            pictures.add(localMedia);
        }
        // The list is built on every tap, but the activity starts only when the tap is not a fast
        // repeat.
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent pictureIntent = new Intent(context, PictureExternalPreviewActivity.class);
            // The list is an ArrayList, which is Serializable, so the cast holds.
            pictureIntent.putExtra("previewSelectList", (Serializable) pictures);
            pictureIntent.putExtra("position", position);
            pictureIntent.putExtra("editPic", isEditPhoto);
            pictureIntent.putExtra("homeworkId", homeworkId);
            context.startActivity(pictureIntent);
        }
    }

    public int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Reads the framework's internal status bar dimension by reflection: the field holds a
            // resource id, which is then resolved to pixels. Any failure is printed and leaves -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

}
