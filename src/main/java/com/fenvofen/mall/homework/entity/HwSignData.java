package com.fenvofen.mall.homework.entity;

import java.io.Serializable;

/**
 * 签字名单里的一人。
 */
public class HwSignData implements Serializable {
    private String userName;
    private String avator;
    private String time;

    public String getUserName() {
        return userName;
    }

    public String getAvator() {
        return avator;
    }

    public String getTime() {
        return time;
    }
}
