/*
 * Serializable member record of user id, numeric role and status codes, and nickname; toString
 * prints all four fields on a single line.
 */
package com.fenvofen.mall.community.model;

import java.io.Serializable;

/**社群成员*/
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
