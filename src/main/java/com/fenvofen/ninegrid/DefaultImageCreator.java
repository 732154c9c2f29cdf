package com.fenvofen.ninegrid;

import android.content.Context;
import android.widget.ImageView;

/**
 * Centre-cropped cells loaded through NineGridView.getImageLoader(). A cell with a still picture
 * shows that picture; any other shows its url.
 */
public class DefaultImageCreator implements ImageCreator {
    private static final DefaultImageCreator INSTANCE = new DefaultImageCreator();

    public static DefaultImageCreator getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, MediaType type, ImageView imageView) {
        NineGridView.getImageLoader().onDisplayImage(context, imageView, type.getPicUrl() != null ? type.getPicUrl() : type.getUrl());
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
