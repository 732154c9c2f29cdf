package com.fenvofen.mall.homework.entity;

/**
 * 提交一份作业（家长代交或学生自交）：type 1 图片、2 视频、3 语音。
 */
public class HwCommitDTO {
    private String contactId;
    private String parentId;
    private String userId;
    private String description;
    private String fileUrl;
    private String cover;
    private int second;
    private int type;
    private int role;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
