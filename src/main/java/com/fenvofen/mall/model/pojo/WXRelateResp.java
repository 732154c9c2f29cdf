/*
 * Holds a response code and a text message, both strings, with a toString printing both quoted.
 */
package com.fenvofen.mall.model.pojo;

public class WXRelateResp {
    public String code;
    public String message;

    @Override
    public String toString() {
        return "WXRelateResp{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
