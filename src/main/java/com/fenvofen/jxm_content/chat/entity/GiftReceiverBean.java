package com.fenvofen.jxm_content.chat.entity;

import java.io.Serializable;

/**
 * 可以接收礼物的老师
 */
public class GiftReceiverBean implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String centerName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCenterName() {
        return centerName;
    }
}
