package com.fenvofen.managerstudent.parent.bean;

/**
 * A child in a transfer list.
 */
public class TransferChildInfoBean {
    private String id;
    private String nickName;
    private String userKey;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserKey() {
        return userKey;
    }
}
