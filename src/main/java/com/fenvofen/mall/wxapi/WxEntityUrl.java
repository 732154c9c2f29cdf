/*
 * Share content that adds a target URL to the inherited fields.
 */
package com.fenvofen.mall.wxapi;

public class WxEntityUrl extends WxEntity {

    /**
     * 要分享的URL链接地址
     */
    public String url;

    /**
     * Prints only url, none of the inherited fields.
     */
    @Override
    public String toString() {
        return "WxEntityUrl{" +
                "url='" + url + '\'' +
                '}';
    }
}
