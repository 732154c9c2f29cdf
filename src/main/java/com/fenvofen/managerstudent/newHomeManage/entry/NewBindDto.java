package com.fenvofen.managerstudent.newHomeManage.entry;

/**
 * A child bound to the parent.
 */
public class NewBindDto {
    private String nickName;
    private String avatar;
    private int status;
    private String userId;
    private int isControl;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsControl() {
        return isControl;
    }
}
