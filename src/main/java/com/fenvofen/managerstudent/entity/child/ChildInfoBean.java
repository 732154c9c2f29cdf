package com.fenvofen.managerstudent.entity.child;

import java.io.Serializable;

/**
 * A child bound to the parent: the binding (bindId, relation) and the child's profile.
 */
public class ChildInfoBean implements Serializable {
    public String bindId;
    public String userId;
    public String userName;
    public String provinceName;
    public String regionName;
    public String regionAreaName;
    public int relation;
    public String schoolName;
    public String mobileNumber;
    public String avatar;
    public int isBindCommunity;
    public String nickName;
    public int gradeType;
    //权限状态
    public boolean login;
    public String thirdName;//班级名称

    public String getLocationStr() {
        return provinceName + " " + regionName + " " + regionAreaName;
    }

    public int getIsBindCommunity() {
        return isBindCommunity;
    }

    public void setIsBindCommunity(int isBindCommunity) {
        this.isBindCommunity = isBindCommunity;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * A class the child is linked to.
     */
    public static class BindCommunityDto implements Serializable {
    }
}
