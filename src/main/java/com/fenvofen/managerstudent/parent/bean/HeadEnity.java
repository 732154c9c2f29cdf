/*
 * Holds the record that CommunityEntity keeps in its head field: id, userId, time, avator,
 * userName, nickName, groupId and roleStr, all strings. It is Serializable so it can travel inside
 * a serialized CommunityEntity, and toString lists every field.
 */
package com.fenvofen.managerstudent.parent.bean;

import java.io.Serializable;

public class HeadEnity implements Serializable {

    public  String id;
    public  String userId;
    public  String time;
    public  String avator;
    public  String userName;
    public  String nickName;
    public  String groupId;
    public  String roleStr;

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
