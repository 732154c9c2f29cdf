/*
 * Holds one banner record as four strings: its id, an image URL, and the id and name of the good
 * it refers to. toString wraps each value in single quotes.
 */
package com.fenvofen.mall.model.pojo;

import java.io.Serializable;

public class BannerEntity implements Serializable {

    /**
     * id : b6f75b152332491ba63b501485b8034b
     * imgUrl : (image address)
     * goodName : aaaa测试
     * goodId : 0176247574134d388ccaae0f3bc7f8ed
     */

    public String id;
    public String imgUrl;
    public String goodName;
    public String goodId;

    @Override
    public String toString() {
        return "BannerEntity{" +
                "id='" + id + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", goodName='" + goodName + '\'' +
                ", goodId='" + goodId + '\'' +
                '}';
    }
}
