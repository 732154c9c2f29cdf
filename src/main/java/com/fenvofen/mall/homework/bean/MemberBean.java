package com.fenvofen.mall.homework.bean;

import java.io.Serializable;

/**
 * 群成员：isOwner 为 1 时是群主。
 */
public class MemberBean implements Serializable {
    private String id;
    private String userId;
    private String nickName;
    private String avator;
    private int isOwner;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvator() {
        return avator;
    }

    public int getIsOwner() {
        return isOwner;
    }
}
