package com.fenvofen.mall.notify.entity;

import com.fenvofen.entiry.FileBean;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A notice (dto) with one page of its first-level discussion entries.
 */
public class NotifyDiscussBean {
    private DtoBean dto;
    private List<ListBean> list = new ArrayList<>();
    private int count;
    private int isDelete;
    private int isOpen;

    public DtoBean getDto() {
        return dto;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public static class DtoBean {
        private String id;
        private List<ImageBean> imageList = new ArrayList<>();
        private List<VideoBean> videoList = new ArrayList<>();
        private List<VoiceBean> voiceList = new ArrayList<>();
        private List<FileBean> attachements = new ArrayList<>();
        private String title;
        private String content;
        private String time;
        private String subject;
        private String userName;
        private String avatar;
        private String groupName;
        private boolean owner;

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

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public boolean isOwner() {
            return owner;
        }

        public void setOwner(boolean owner) {
            this.owner = owner;
        }

        public List<ImageBean> getImageList() {
            return imageList;
        }

        public List<VideoBean> getVideoList() {
            return videoList;
        }

        public List<VoiceBean> getVoiceList() {
            return voiceList;
        }

        public List<FileBean> getAttachements() {
            return attachements;
        }
    }

    public static class ListBean implements Serializable {
        private String id;
        private List<ImageBean> imageList = new ArrayList<>();
        private List<ListBean> secondList = new ArrayList<>();
        private String userId;
        private String userName;
        private String avatar;
        private String content;
        private String createTime;
        private String backId;
        private String backName;
        private String contactId;
        private int isRemove;
        private int secondCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getBackId() {
            return backId;
        }

        public void setBackId(String backId) {
            this.backId = backId;
        }

        public String getBackName() {
            return backName;
        }

        public void setBackName(String backName) {
            this.backName = backName;
        }

        public String getContactId() {
            return contactId;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public int getIsRemove() {
            return isRemove;
        }

        public void setIsRemove(int isRemove) {
            this.isRemove = isRemove;
        }

        public int getSecondCount() {
            return secondCount;
        }

        public void setSecondCount(int secondCount) {
            this.secondCount = secondCount;
        }

        public List<ImageBean> getImageList() {
            return imageList;
        }

        public List<ListBean> getSecondList() {
            return secondList;
        }
    }
}
