package com.fenvofen.mall.notify.entity;

import com.fenvofen.entiry.FileBean;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;
import com.fenvofen.entiry.vote.GroupOfCommunityDTO;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A notice or feed card as the server sends it; the media lists are never null.
 */
public class Notify implements Serializable {
    private List<ImageBean> imageList = new ArrayList<>();
    private List<VideoBean> videoList = new ArrayList<>();
    private List<VoiceBean> voiceList = new ArrayList<>();
    private List<FileBean> attachements = new ArrayList<>();
    private List<GroupOfCommunityDTO> groupOfCommunityDTOs = new ArrayList<>();
    private String subjectId;
    private int watchPermission;
    private String id;
    private String title;
    private String content;
    private String time;
    private String subject;
    private String userId;
    private String userName;
    private String avatar;
    private String communityId;
    private String groupName;
    private String schoolName;
    private String tag;
    private int isRead;
    private int readCount;
    private int unReadCount;
    private int totalReadCount;
    private int commentCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getTotalReadCount() {
        return totalReadCount;
    }

    public void setTotalReadCount(int totalReadCount) {
        this.totalReadCount = totalReadCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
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

    public List<VoiceBean> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<VoiceBean> voiceList) {
        this.voiceList = voiceList;
    }

    public List<FileBean> getAttachements() {
        return attachements;
    }

    public void setAttachements(List<FileBean> attachements) {
        this.attachements = attachements;
    }

    /**
     * True when the current user sent it.
     */
    public boolean owner() {
        return userId != null && userId.equals(com.fenvofen.utils.UserUtils.getOwnUserId());
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setWatchPermission(int watchPermission) {
        this.watchPermission = watchPermission;
    }

    public void setGroupOfCommunityDTOs(List<GroupOfCommunityDTO> groupOfCommunityDTOs) {
        this.groupOfCommunityDTOs = groupOfCommunityDTOs;
    }
}
