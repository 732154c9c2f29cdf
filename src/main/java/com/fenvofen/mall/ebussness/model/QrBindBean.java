/*
 * Serializable holder for a user's phone, nickname, user id, integer bind flag and avatar text;
 * toString prints every field on one line, with string values in single quotes.
 */
package com.fenvofen.mall.ebussness.model;

import java.io.Serializable;

public class QrBindBean implements Serializable {

    public String phone;
    public String nickName;
    public String userId;
    public int isBind;
    public String avator;

    @Override
    public String toString() {
        return "QrBindBean{" +
                "phone='" + phone + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userId='" + userId + '\'' +
                ", isBind=" + isBind +
                ", avator='" + avator + '\'' +
                '}';
    }
}
