package com.fenvofen.mall.hot_share.entity;

import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级分享（community/getOtherMessageNew.do、messageDetail.do）。
 */
public class NewCommunityShareEntity implements Serializable {
    public String id;
    public String communityId;
    public String communityName;
    public String content;
    public String title;
    public String time;
    public String imageUrl;
    public String nickName;
    public int operation;
    public int top;
    public int isZan;
    public int zanCount;
    public int yueNum;
    public List<ImageBean> images = new ArrayList<>();
    public List<VideoBean> videoDTOs = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOperation() {
        return operation;
    }

    public int getTop() {
        return top;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getYueNum() {
        return yueNum;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public List<VideoBean> getVideoDTOs() {
        return videoDTOs;
    }
}
