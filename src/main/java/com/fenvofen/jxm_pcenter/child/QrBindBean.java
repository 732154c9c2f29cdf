package com.fenvofen.jxm_pcenter.child;

import java.io.Serializable;

/**
 * 扫描小孩二维码得到的信息；isBind: 0 已被他人管控, 1 扫码者为学生, 2 可联接, 3 扫码者为老用户, 4 被扫者为老用户
 */
public class QrBindBean implements Serializable {
    private String userId;
    private String nickName;
    private String avator;
    private String phone;
    private String parentName;
    private int isBind;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getPhone() {
        return phone;
    }

    public String getParentName() {
        return parentName;
    }

    public int getIsBind() {
        return isBind;
    }
}
