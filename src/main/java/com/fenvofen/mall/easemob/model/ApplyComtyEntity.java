/*
 * Plain record of one community application and its review: who applied, who reviewed or approved
 * it, the target community, several int status codes and display names. Fields are public and set
 * directly, and toString prints every field for logging.
 */
package com.fenvofen.mall.easemob.model;

public class ApplyComtyEntity {

    public String id;
    public String userId;
    public String avatar;
    public String reviewedId;
    public String applyMessage;
    public String approvedId;
    public int approvedStatus;
    public int status;
    public int type;
    public String communityId;
    public int authority;
    public int way;
    public int reviewState;
    public String reviewKeyId;
    public String time;
    public String roleStr;
    public String owner;
    public String communityName;
    public String userName;
    public String reviewName;
    @Override
    public String toString() {
        return "ApplyComtyEntity{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", reviewedId='" + reviewedId + '\'' +
                ", applyMessage='" + applyMessage + '\'' +
                ", approvedId='" + approvedId + '\'' +
                ", approvedStatus=" + approvedStatus +
                ", status=" + status +
                ", type=" + type +
                ", communityId='" + communityId + '\'' +
                ", authority=" + authority +
                ", way=" + way +
                ", reviewState=" + reviewState +
                ", reviewKeyId='" + reviewKeyId + '\'' +
                ", time='" + time + '\'' +
                ", roleStr='" + roleStr + '\'' +
                ", owner='" + owner + '\'' +
                ", communityName='" + communityName + '\'' +
                ", userName='" + userName + '\'' +
                ", reviewName='" + reviewName + '\'' +
                '}';
    }

}
