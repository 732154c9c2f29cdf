package com.fenvofen.mall.transcript.bean;

import java.io.Serializable;

public class ChildInfoBean implements Serializable {
    private String userId;
    private String thirdName;
    private String studentNumber;
    private String avatar;
    private String bindCommunityStr;
    private String communityId;
    private String bindId;
    private int virtualUser;
    private int isBindCommunity;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBindCommunityStr() {
        return bindCommunityStr;
    }

    public void setBindCommunityStr(String bindCommunityStr) {
        this.bindCommunityStr = bindCommunityStr;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public int getVirtualUser() {
        return virtualUser;
    }

    public void setVirtualUser(int virtualUser) {
        this.virtualUser = virtualUser;
    }

    public int getIsBindCommunity() {
        return isBindCommunity;
    }

    public void setIsBindCommunity(int isBindCommunity) {
        this.isBindCommunity = isBindCommunity;
    }
}
