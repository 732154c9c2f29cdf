/*
 * Describes one community member by user id, nickname and integer role and status codes, all of
 * which toString prints.
 */
package com.fenvofen.jxm_content.friend.entity;

import java.io.Serializable;

public class CommutityMember implements Serializable {
    public String userId;
    public int role;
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
