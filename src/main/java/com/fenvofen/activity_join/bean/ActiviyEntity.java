package com.fenvofen.activity_join.bean;

import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;

import java.util.List;

/**
 * 报名活动：新建时以 JSON 提交（appActivity/saveAppActivity.do），列表中由服务端返回。
 * visiblePermission 1 家长可报名，2 学生可报名；partIn 我是否已报名；manageDelete 1 可删除；
 * partInCount/totalCount 已报名数/可报名人数。
 */
public class ActiviyEntity {
    private String id;
    private String title;
    private String subject;
    private String subjectId;
    private String content;
    private String avatar;
    private String userName;
    private String groupName;
    private String time;
    private String submitTime;
    private int visiblePermission;
    private int manageDelete;
    private boolean isOwner;
    private boolean partIn;
    private int partInCount;
    private int totalCount;
    private List<ImageBean> imageList;
    private List<VideoBean> videoList;
    private List<VoiceBean> voiceList;
    private List<GroupOfCommunityDTO> groupOfCommunityDTOs;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTime() {
        return time;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public int getVisiblePermission() {
        return visiblePermission;
    }

    public void setVisiblePermission(int visiblePermission) {
        this.visiblePermission = visiblePermission;
    }

    public int getManageDelete() {
        return manageDelete;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isPartIn() {
        return partIn;
    }

    public void setPartIn(boolean partIn) {
        this.partIn = partIn;
    }

    public int getPartInCount() {
        return partInCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public void setVoiceList(List<VoiceBean> voiceList) {
        this.voiceList = voiceList;
    }

    public void setGroupOfCommunityDTOs(List<GroupOfCommunityDTO> groupOfCommunityDTOs) {
        this.groupOfCommunityDTOs = groupOfCommunityDTOs;
    }
}
