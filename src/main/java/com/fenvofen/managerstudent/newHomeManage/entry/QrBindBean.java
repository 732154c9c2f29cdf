package com.fenvofen.managerstudent.newHomeManage.entry;

/**
 * What a scanned child QR code tells.
 */
public class QrBindBean {
    private String nickName;
    private int isBind;
    private String parentName;
    private String phone;
    private String userId;

    public String getNickName() {
        return nickName;
    }

    public int getIsBind() {
        return isBind;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }
}
