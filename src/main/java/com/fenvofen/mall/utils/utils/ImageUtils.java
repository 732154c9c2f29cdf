package com.fenvofen.mall.utils.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * 图片：压缩（component.utils.ImageUtils）与大图浏览（mall.forum.ui.ImageUtils）
 */
public class ImageUtils {

    public static String getScaledImage(Context context, String imagePath) {
        return com.fenvofen.component.utils.ImageUtils.getScaledImage(context, imagePath);
    }

    public static void imageBrower(Context context, int position, List<String> urls) {
        com.fenvofen.mall.forum.ui.ImageUtils.imageBrower(context, position, urls);
    }

    public static void imageBrower(Context context, int position, String[] urls) {
        imageBrower(context, position, Arrays.asList(urls));
    }
}
