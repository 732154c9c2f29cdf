/*
 * Reply to a QR lookup of a person: a status code plus the user id, nickname and avatar.
 */
package com.fenvofen.mall.easemob.model;

public class QrPerson {

    public String code;
    public MessageBean message;

    public static class MessageBean {

        public String userId;
        public String nickName;
        public String avator;
    }
}
