/*
 * Data carrier for composing or showing a homework post. It holds text fields, counters, recipient
 * and sender details, and four media lists. The lists start as empty ArrayLists, so callers can
 * add to them without a null check unless something later assigns null. The two nested
 * serializable types, Attachment and VideoDTO, each describe a single file or video, and
 * HwListDataBean.HwDetailData reuses them for its own media lists.
 */
package com.fenvofen.mall.community.homework.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outer class does not implement Serializable, while both of its nested types do.
 */
public class HwCreatePostDto {
    public String id;
    public String description;
    public String title;
    public String loadTime;
    public int status;
    public int writeNumber;
    public int talkNumber;
    public int loadNumber;
    public int questionNumber;
    /**
     * Videos use VideoDTO, while images, attachments and voice clips all share the Attachment
     * type.
     */
    public List<HwCreatePostDto.VideoDTO> videoList = new ArrayList<HwCreatePostDto.VideoDTO>();
    public List<HwCreatePostDto.Attachment> imageList = new ArrayList<HwCreatePostDto.Attachment>();
    public List<HwCreatePostDto.Attachment> attachements = new ArrayList<HwCreatePostDto.Attachment>();
    public List<HwCreatePostDto.Attachment> voiceList = new ArrayList<HwCreatePostDto.Attachment>();
    public String subject;
    public String subjectId;
    public String adminId;
    public String recipientName;
    public String recipientId;
    public String dateTime;
    public String createTime;
    public int month;
    public int number;
    public int type;
    public String adminName;
    public String adminUrl;
    public String sendUser;
    public String comList;

    @Override
    public String toString() {
        // Prints every field. Each list shows its elements through their own toString forms.
        return "HwCreatePostDto{" +
                "id='" + id + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", loadTime='" + loadTime + '\'' +
                ", status=" + status +
                ", writeNumber=" + writeNumber +
                ", talkNumber=" + talkNumber +
                ", loadNumber=" + loadNumber +
                ", questionNumber=" + questionNumber +
                ", videoList=" + videoList +
                ", imageList=" + imageList +
                ", attachements=" + attachements +
                ", voiceList=" + voiceList +
                ", subject='" + subject + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", adminId='" + adminId + '\'' +
                ", recipientName='" + recipientName + '\'' +
                ", recipientId='" + recipientId + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", month=" + month +
                ", number=" + number +
                ", type=" + type +
                ", adminName='" + adminName + '\'' +
                ", adminUrl='" + adminUrl + '\'' +
                ", sendUser='" + sendUser + '\'' +
                ", comList='" + comList + '\'' +
                '}';
    }

    /**
     * One uploaded file: its url, flnm, uploader id and time, all held as strings.
     */
    public static class Attachment implements Serializable {
        public String url;
        public String flnm;
        public String uploadUserId;
        public String time;

        @Override
        public String toString() {
            // Output starts with the label Attachement rather than the class name, so log searches
            // need that spelling.
            return "Attachement{" +
                    "url='" + url + '\'' +
                    ", flnm='" + flnm + '\'' +
                    ", uploadUserId='" + uploadUserId + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }

    /**
     * One video: its address, a separate image address, a time and a user id, all as strings.
     */
    public static class VideoDTO implements Serializable {

        public String videoUrl;
        public String imageUrl;
        public String time;
        public String userId;

        @Override
        public String toString() {
            return "VideoDTO{" +
                    "videoUrl='" + videoUrl + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", time='" + time + '\'' +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }
}
