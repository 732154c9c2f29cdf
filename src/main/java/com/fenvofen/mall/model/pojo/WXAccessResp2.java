/*
 * Reduced form of a user lookup response whose message carries only an isExist string, shown as
 * NONE in the sample.
 */
package com.fenvofen.mall.model.pojo;

import java.io.Serializable;

public class WXAccessResp2 implements Serializable {
    /**
     * code : 0
     * message : {"isExist":"NONE"}
     */

    public String code;
    /**
     * Null when not assigned, and toString then prints message=null.
     */
    public MessageBean message;

    @Override
    public String toString() {
        return "WXAccessResp2{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    public static class MessageBean {
        /**
         * isExist : NONE
         */

        public String isExist;

        @Override
        public String toString() {
            return "InstitutesMessage{" +
                    "isExist='" + isExist + '\'' +
                    '}';
        }
    }
}
