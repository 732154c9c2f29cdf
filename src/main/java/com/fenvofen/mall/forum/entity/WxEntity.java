/*
 * Share payload with a title, description, image URL or in-memory Bitmap, and an int scene type;
 * toString leaves out imgUrl and bitmap.
 */
package com.fenvofen.mall.forum.entity;

import android.graphics.Bitmap;

public class WxEntity {
    public String title;//标题
    public String description;//描述信息
    public String imgUrl;//图片地址
    public Bitmap bitmap;
    public int sceneType;//分享场景

    @Override
    public String toString() {
        return "WxEntity{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", sceneType='" + sceneType + '\'' +
                '}';
    }
}
