package com.fenvofen.managerstudent.entity;

/**
 * A bound child: id and name.
 */
public class BindInfo {
    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
