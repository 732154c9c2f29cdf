package com.fenvofen.component.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * 长边超过 1280 的图片缩小后存为 cacheDir 下的 jpg 并返回新路径，否则（或失败时）返回原路径
     */
    public static String getScaledImage(Context context, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        if (sample == 1) {
            return imagePath;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        File out = new File(context.getCacheDir(), "scaled_" + new File(imagePath).getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return imagePath;
        } finally {
            bitmap.recycle();
        }
    }
}
