/*
 * Serializable record of a user within a group: ids, a time string, an avatar, user and nick
 * names, a group id and a role string.
 */
package com.fenvofen.mall.community.model;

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

    /**
     * Prints every field quoted, in declaration order; a null field shows as null inside its
     * quotes, which keeps missing values visible when logged.
     */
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
