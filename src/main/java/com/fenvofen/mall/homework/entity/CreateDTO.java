package com.fenvofen.mall.homework.entity;

import com.fenvofen.entiry.FileBean;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.entiry.VoiceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新建/修改作业提交的内容；comList 为接收班级 id，逗号分隔。
 */
public class CreateDTO implements Serializable {
    private String id;
    private String adminId;
    private String subjectId;
    private String subject;
    private String title;
    private String description;
    private String comList;
    private int showType;
    private int type;
    private List<ImageBean> imageList = new ArrayList<>();
    private List<VideoBean> videoList = new ArrayList<>();
    private List<VoiceBean> voiceList = new ArrayList<>();
    private List<FileBean> attachements = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setComList(String comList) {
        this.comList = comList;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setType(int type) {
        this.type = type;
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
}
