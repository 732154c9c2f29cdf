/*
 * Serializable user profile record with phone, birth-date parts, names, avatar and the reply's
 * code and message fields; getName picks the display name.
 */
package com.fenvofen.mall.easemob.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ChatUserInfo implements Serializable {

    public int month;
    public String phone;
    public int year;
    public String nickName;
    public int sex;
    public String name;
    public String avator;
    public String userId;
    public String userName;
    public int day;
    public String message;
    public String code;
    /**
     * Defaults to an empty string rather than null, so string checks on it need no null test until
     * it is overwritten.
     */
    public String packageCode = "";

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
     * Returns nickName unless it is null or empty, then falls back to userName, which may itself
     * be null.
     */
    public String getName() {
        if (!TextUtils.isEmpty(nickName))
            return nickName;
        else
            return userName;
    }

}
