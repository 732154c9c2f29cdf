package com.fenvofen.mall.DDComponentBase.vote.entity;

import java.util.List;

/**
 * Body of community/newMessage.do for a vote post (sent as JSON).
 */
public class CommunityMsgRequestLoad {
    private String communityId;
    private String title;
    private String content;
    private int type;
    private List<CommunityFileEntity> images;
    private String voteContent;
    private String voteDeadTime;
    private int voteMaxCount;
    private int voteType;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImages(List<CommunityFileEntity> images) {
        this.images = images;
    }

    public void setVoteContent(String voteContent) {
        this.voteContent = voteContent;
    }

    public void setVoteDeadTime(String voteDeadTime) {
        this.voteDeadTime = voteDeadTime;
    }

    public void setVoteMaxCount(int voteMaxCount) {
        this.voteMaxCount = voteMaxCount;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }
}
