package com.fenvofen.account.model;

import java.io.Serializable;

/**
 * 当前登录用户，字段名与 forum/loginInfo.do 返回的 JSON 相同；保存在 SPManager "userinfo"
 */
public class UserInfoBean implements Serializable {
    /**
     * 登录方式
     */
    public static final int FlLogin = 0;
    public static final int WxLogin = 1;
    public static final int QQLogin = 2;

    private String userId;
    private String userName;
    private String nickName;
    private String avatar;
    private String mobileNumber;
    private String packageCode;
    private int forumExperience;
    private int forumScore;
    private int isRen;
    private int loginType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public int getForumExperience() {
        return forumExperience;
    }

    public void setForumExperience(int forumExperience) {
        this.forumExperience = forumExperience;
    }

    public int getForumScore() {
        return forumScore;
    }

    public void setForumScore(int forumScore) {
        this.forumScore = forumScore;
    }

    public int getIsRen() {
        return isRen;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
