/*
 * Reports whether a user exists: a code plus a nested message whose isExist string is N in the
 * sample.
 */
package com.fenvofen.mall.model.pojo;

/**
 * 微信用户是否存在
 */
public class WXcheckInfo {
    /**
     * code : 0
     * message : {"isExist":"N"}
     */

    public String code;
    public MessageBean message;

    public static class MessageBean {
        /**
         * isExist : N
         */

        public String isExist;
    }
}
