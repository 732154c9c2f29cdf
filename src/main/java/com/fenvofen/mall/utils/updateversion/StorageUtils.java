package com.fenvofen.mall.utils.updateversion;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * 应用的缓存目录，有外部存储时用外部的
     */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
