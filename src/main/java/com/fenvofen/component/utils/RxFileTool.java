package com.fenvofen.component.utils;

import java.io.File;

public class RxFileTool {

    /**
     * 文件（或目录下全部文件）的字节数
     */
    public static long getFileAllSize(String path) {
        return FileUtils.getFileSize(new File(path));
    }
}
