package com.fenvofen.managerstudent.parent.bean;

/**
 * A child whose control is offered to me.
 */
public class ReceiveChildList {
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
