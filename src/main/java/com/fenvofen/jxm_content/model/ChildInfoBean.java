package com.fenvofen.jxm_content.model;

import java.io.Serializable;

/**
 * 与社群联接的小孩
 */
public class ChildInfoBean implements Serializable {
    public int virtualUser;
    private String userId;
    private String nickName;
    private String avatar;
    private String studentNumber;
    private String thirdName;
    private int isBindCommunity;
    private boolean groupNameExist;
    private boolean schoolIdExist;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public String getThirdName() {
        return thirdName;
    }

    public int getIsBindCommunity() {
        return isBindCommunity;
    }

    public void setIsBindCommunity(int isBindCommunity) {
        this.isBindCommunity = isBindCommunity;
    }

    public boolean isGroupNameExist() {
        return groupNameExist;
    }

    public boolean isSchoolIdExist() {
        return schoolIdExist;
    }
}
