/*
 * Holds one community member as public fields: user id, numeric role and status, and nickname. It
 * is Serializable so it can sit in CommunityEntity's members list, and toString prints every
 * field.
 */
package com.fenvofen.managerstudent.parent.bean;

import java.io.Serializable;

/**
 * 成员
 */

public class CommutityMember implements Serializable {

    public  String userId;
    public  int role;
    public int status;
    public String nickName;

    @Override
    public String toString() {
        return "CommutityMember{" +
                "userId='" + userId + '\'' +
                ", role=" + role +
                ", status=" + status +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
