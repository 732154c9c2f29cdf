/*
 * Adds a target url to WxEntity; its toString prints only url, not the inherited fields.
 */
package com.fenvofen.mall.forum.entity;

public class WxEntityUrl extends WxEntity {

    public String url;  //跳转地址

    @Override
    public String toString() {
        return "WxEntityUrl{" +
                "url='" + url + '\'' +
                '}';
    }
}
