/*
 * Holds personal profile fields for a chat user in a Serializable object, with a display-name
 * helper.
 */
package com.fenvofen.jxm_content.chat.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Des：获取个人信息
 */
public class ChatUserInfo implements Serializable {


    public int month;
    public String phone;// 手机号码,
    public int year;
    public String nickName;// 昵称,
    public int sex; // 性别
    public String name;
    public String avator;// 头像,
    public String userId;// 用户id,
    public String userName;// 用户名
    public int day;
    public String message;
    public String code;
    /**
     * Defaults to the empty string, so toString prints '' rather than null until this field is
     * set.
     */
    public String packageCode = "";

    public String centerName;

    @Override
    public String toString() {
        return "ChatUserInfo{" +
                "month=" + month +
                ", phone='" + phone + '\'' +
                ", year=" + year +
                ", nickName='" + nickName + '\'' +
                ", sex=" + sex +
                ", name='" + name + '\'' +
                ", avator='" + avator + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", day=" + day +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", packageCode='" + packageCode + '\'' +
                '}';
    }

    /**
     * Prefers nickName and falls back to userName when nickName is null or empty. For example,
     * nickName "" and userName "u1" give "u1".
     */
    public String getName() {
        return !TextUtils.isEmpty(nickName) ? nickName : userName;
    }


}
