package com.fenvofen.mall.hot_share.entity;

import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布班级分享的请求体（community/newMessage.do，JSON）。communityId 为逗号分隔的班级 id。
 */
public class CommunityMsgRequestLoad implements Serializable {
    private String communityId = "";
    private String title = "";
    private String content = "";
    private int type;
    private List<ImageBean> images = new ArrayList<>();
    private List<VideoBean> videoDTOs = new ArrayList<>();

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

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setVideoDTOs(List<VideoBean> videoDTOs) {
        this.videoDTOs = videoDTOs;
    }
}
