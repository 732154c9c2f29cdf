/*
 * Serializable request body for posting a community message. It covers text, share details, vote
 * settings and file lists. Most strings start empty and all lists start as empty ArrayLists, so
 * fields never set go out as empty values rather than nulls.
 */
package com.fenvofen.mall.community.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求体
 */
public class CommunityMsgRequestLoad implements Serializable {
    public List<CommunityFileEntity> attachements=new ArrayList<>();
    public String communityId="";
    public String content="";
    public List<CommunityFileEntity> images=new ArrayList<>();
    public String shareImage="";
    public String sharePrice="";
    public String shareTitle="";
    public String shareUrl="";
    public String title="";
    public int type;
    public List<CommunityFileEntity> vedios=new ArrayList<>();

    /**
     * voteContent and voteDeadTime have no initializer, unlike the fields above, so they stay null
     * until set.
     */
    public String voteContent;
    public String voteDeadTime;
    public int voteMaxCount;
    public int voteType;

    /**
     * VideoDTO has no import, so it resolves to a type in this same package.
     */
    public List<VideoDTO> videoDTOs=new ArrayList<>();

    @Override
    public String toString() {
        // Leaves the four vote fields and videoDTOs out of the printed form.
        return "CommunityMsgRequestLoad{" +
                "attachements=" + attachements +
                ", communityId='" + communityId + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", shareImage='" + shareImage + '\'' +
                ", sharePrice='" + sharePrice + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", vedios=" + vedios +
                '}';
    }
}
