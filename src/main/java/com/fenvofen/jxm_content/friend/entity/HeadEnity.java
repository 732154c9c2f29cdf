/*
 * Holds one user entry: ids, time, avatar, names, group id and a role text. CommunityEntity keeps
 * one as its head field, and toString prints every field.
 */
package com.fenvofen.jxm_content.friend.entity;

import java.io.Serializable;

public class HeadEnity implements Serializable {

    public String id;
    public String userId;
    public String time;
    public String avator;
    public String userName;
    public String nickName;
    public String groupId;
    public String roleStr;

    @Override
    public String toString() {
        return "HeadEnity{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", time='" + time + '\'' +
                ", avator='" + avator + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", roleStr='" + roleStr + '\'' +
                '}';
    }
}
