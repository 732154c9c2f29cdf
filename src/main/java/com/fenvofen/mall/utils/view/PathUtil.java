package com.fenvofen.mall.utils.view;

import android.content.Context;

import java.io.File;

/**
 * 应用的文件目录：initDirs 之后 getVoicePath 指向录音目录
 */
public class PathUtil {
    private static PathUtil instance;
    private File voicePath;

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /**
     * 目录建在 &lt;外部文件目录&gt;/first/second 下；没有外部存储时用内部文件目录
     */
    public void initDirs(String first, String second, Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        voicePath = new File(new File(new File(root, first), second), "voice");
        if (!voicePath.exists()) {
            voicePath.mkdirs();
        }
    }

    public File getVoicePath() {
        return voicePath;
    }
}
