package com.fenvofen.entiry.vote;

import java.io.Serializable;

/**
 * 投票发送到的班级社群。
 */
public class GroupOfCommunityDTO implements Serializable {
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
