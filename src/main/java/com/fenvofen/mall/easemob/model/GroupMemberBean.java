/*
 * Serializable record of one group member, with ids, names, avatar, role and status codes, tags
 * and playmate data; getName picks the display name.
 */
package com.fenvofen.mall.easemob.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GroupMemberBean implements Serializable {

    public String id;
    public String userId;
    public String time;
    public String avator;
    public String userName;
    public String nickName;
    public String groupId;
    public String communiytId;
    public String roleStr;
    public int status;
    public int flag;
    public int role;
    public int playmateCount;
    public int tagType;
    /**
     * Unlike the similar member record in ChatGroupInfo, playmateFlag here is an int and remarkId
     * a String.
     */
    public int playmateFlag;
    public String remarkId;
    public List<?> tags;
    public List<?> playmate;

    @Override
    public String toString() {
        return "GroupMemberBean{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", time='" + time + '\'' +
                ", avator='" + avator + '\'' +
                ", nickName='" + nickName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", communiytId=" + communiytId +
                ", roleStr='" + roleStr + '\'' +
                ", status=" + status +
                ", flag=" + flag +
                ", role=" + role +
                ", playmateCount=" + playmateCount +
                ", tagType=" + tagType +
                ", playmateFlag=" + playmateFlag +
                ", remarkId=" + remarkId +
                ", tags=" + tags +
                ", playmate=" + playmate +
                '}';
    }

    /**
     * Returns nickName unless it is null or empty, else userName.
     */
    public String getName() {
        if (!TextUtils.isEmpty(nickName))
            return nickName;
        else
            return userName;
    }

}
