/*
 * Holds one community request or notice record as public fields: ids, names, text and several
 * integer status codes. HeadApplyComunityView fills a single instance from a server reply and
 * reads userName from it for its banner.
 */
package com.fenvofen.jxm_content.widget.headapply;

public class ApplyComtyEntity {
    public String id;
    public String userId;
    public String avatar;
    public String reviewedId;
    public String applyMessage;//请求描述，
    public String approvedId;
    /**
     * approvedStatus, status, type, authority, way and reviewState are plain integer codes; Java
     * sets them to zero until something assigns them.
     */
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

    public String subject;//新通知标题
    public String target;//跳转目标
    public String realName;


    public String oldChildName;
    public String newChildName;
    public String cmName;

    public String applyReason;
    public String applyPerson;

    public int infoType;
    public String schoolName;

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
