package com.fenvofen.mall.homework.entity;

import com.fenvofen.entiry.FileBean;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条作业：发布人、接收班级、内容、媒体，以及签字/提交统计。status 0 为已发布。
 */
public class HwDetailData implements Serializable {
    private String id;
    private String adminId;
    private String adminName;
    private String adminUrl;
    private String createTime;
    private String title;
    private String description;
    private String recipientId;
    private String recipientName;
    private String subject;
    private String subjectId;
    private int type;
    private int status;
    private int showType;
    private int isLoad;
    private int isTutorId;
    private int loadNumber;
    private int allLoadNumber;
    private int writeNumber;
    private int allWriterNumber;
    private List<ImageBean> imageList = new ArrayList<>();
    private List<VideoBean> videoList = new ArrayList<>();
    private List<VoiceBean> voiceList = new ArrayList<>();
    private List<FileBean> attachements = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getAdminUrl() {
        return adminUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getShowType() {
        return showType;
    }

    public int getIsLoad() {
        return isLoad;
    }

    public void setIsLoad(int isLoad) {
        this.isLoad = isLoad;
    }

    public int getIsTutorId() {
        return isTutorId;
    }

    public int getLoadNumber() {
        return loadNumber;
    }

    public int getAllLoadNumber() {
        return allLoadNumber;
    }

    public int getWriteNumber() {
        return writeNumber;
    }

    public int getAllWriterNumber() {
        return allWriterNumber;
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
