package com.fenvofen.chosefile;

import java.io.Serializable;

/**
 * 文件列表中的一个文件。
 */
public class FileInfo implements Serializable {
    public String fileName;
    public String filePath;
    public long fileSize;
    public long modifiedDate;

    @Override
    public String toString() {
        return "FileInfo{" + "filePath='" + filePath + '\'' + ", fileSize=" + fileSize + '}';
    }
}
