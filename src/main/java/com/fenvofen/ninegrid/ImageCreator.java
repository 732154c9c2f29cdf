package com.fenvofen.ninegrid;

import android.content.Context;
import android.widget.ImageView;

/**
 * createImageView runs once per cell. loadImage runs on every layout pass, including for reused
 * cells.
 */
public interface ImageCreator {


    /**
     * 加载图片
     * @param context
     * @param type
     */
    void loadImage(Context context, MediaType type, ImageView imageView);

    /**
     * 创建自定义imageview
     * @param context
     * @return
     */
    ImageView createImageView(Context context);

}
