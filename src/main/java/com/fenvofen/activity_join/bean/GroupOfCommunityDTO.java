package com.fenvofen.activity_join.bean;

/**
 * 活动发送到的班级社群。
 */
public class GroupOfCommunityDTO {
    private String communityId;
    private String groupId;
    private String groupName;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
