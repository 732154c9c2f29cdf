/*
 * Holds the id, file key, file name and path that the server sends back after a file upload, and
 * prints all four in quoted form.
 */
package com.fenvofen.mall.community.model;

/**
 * 上传文件到服务配后，服务器返回文件信息
 */
public class FileMessage {


    /**
     * id : string
     * fileKey : string
     * fileName : string
     * path : string
     */
    public String id;
    public String fileKey;
    public String fileName;
    public String path;

    /**
     * A null field prints as the text null inside its quotes.
     */
    @Override
    public String toString() {
        return "FileMessage{" +
                "id='" + id + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", fileName='" + fileName + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
