package com.fenvofen.flupload.entity;

/**
 * 上传后的附件：服务端返回文件名和地址，type/size 由上传方补上。
 */
public class UpFile {
    private String id;
    private String fileKey;
    private String fileName;
    private String path;
    private int type;
    private String size;

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
