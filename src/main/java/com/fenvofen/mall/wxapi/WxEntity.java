/*
 * Plain holder for share content: title, description, a scene flag, and an image given either as a
 * Bitmap or as a link.
 */
package com.fenvofen.mall.wxapi;

import android.graphics.Bitmap;

public class WxEntity {
    /**
     * 标题
     */
    public String title;
    /**
     * 分享标记
     */
    public int sceneType;
    /**
     * 描述
     */
    public String description;
    public Bitmap bitmap;
    /**
     * 图片链接
     */
    public String imgUrl;

    /**
     * Leaves bitmap and imgUrl out, and prints the int sceneType inside quotes.
     */
    @Override
    public String toString() {
        return "WxEntity{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", sceneType='" + sceneType + '\'' +
                '}';
    }
}
