package com.fenvofen.fl.video;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 新录制视频的输出路径（应用外部缓存目录下，以时间命名）
     */
    public static String newOutgoingFilePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
