// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: SDK file folders.
package com.hyphenate.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "hyphenate/image");
        dir.mkdirs();
        return dir;
    }

    public File getVideoPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "hyphenate/video");
        dir.mkdirs();
        return dir;
    }
}
