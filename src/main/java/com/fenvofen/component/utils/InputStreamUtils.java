package com.fenvofen.component.utils;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class InputStreamUtils {
    private static final InputStreamUtils sInstance = new InputStreamUtils();

    public static InputStreamUtils getInstance() {
        return sInstance;
    }

    /**
     * 解码失败返回 null
     */
    public Drawable InputStream2Drawable(InputStream is) {
        android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(is);
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }
}
