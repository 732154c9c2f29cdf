package com.fenvofen.flupload.entity;

import java.util.List;

/**
 * 图片上传结果：上传后的地址列表。
 */
public class UpLoadPic {
    private boolean result;
    private List<String> path;

    public boolean isResult() {
        return result;
    }

    public List<String> getPath() {
        return path;
    }
}
