/*
 * Models a page of homework results and the detail record used for each item. HwListDataBean
 * carries role flags, an IsloadBean and the item list, and HwDetailData holds one homework's text,
 * counters, recipient data and media lists. HwDetailData implements MultiItemEntity from the
 * BaseRecyclerViewAdapterHelper library, so a multi-type adapter can place it. It also adds two
 * read helpers: a subject with a fallback label, and a flat list of image addresses taken from
 * imageList.
 */
package com.fenvofen.mall.community.homework.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HwListDataBean {
    public int isShow;
    public int isTeacher;
    public IsloadBean isload;
    public List<HwDetailData> list;
    public int count;

    @Override
    public String toString() {
        // Prints only isTeacher, isload and list; isShow and count are not included.
        return "HwListDataBean{" +
                "isTeacher=" + isTeacher +
                ", isload=" + isload +
                ", list=" + list +
                '}';
    }

    /**
     * Pairs an id with an integer type.
     */
    public static class IsloadBean {
        public String id;
        public int type;

        @Override
        public String toString() {
            return "IsloadBean{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * Serializable detail record. Other models in this package embed it as their desc field or as
     * list elements.
     */
    public static class HwDetailData implements Serializable, MultiItemEntity {
        public String adminId;
        public String adminName;
        public String adminUrl;
        public String createTime;
        public String dateTime;
        public String title;
        public String description;
        public String id;
        public int month;
        public int number;
        public String recipientId;
        public String recipientName;
        public String subject;
        public int type;
        /**
         * There are two image sources: imageUrl holds plain strings and imageList holds
         * attachments. getImageUrlList reads only imageList.
         */
        public List<String> imageUrl;
        public int loadNumber;
        public int questionNumber;
        public int talkNumber;
        public int writeNumber;
        public int allLoadNumber;
        public int allWriterNumber;
        public String loadTime;
        public String subjectId;
        public int status;
        /**
         * The media lists start empty and reuse the nested types from HwCreatePostDto.
         */
        public List<HwCreatePostDto.VideoDTO> videoList = new ArrayList<HwCreatePostDto.VideoDTO>();
        public List<HwCreatePostDto.Attachment> imageList = new ArrayList<HwCreatePostDto.Attachment>();
        public List<HwCreatePostDto.Attachment> attachements = new ArrayList<HwCreatePostDto.Attachment>();
        public List<HwCreatePostDto.Attachment> voiceList = new ArrayList<HwCreatePostDto.Attachment>();
        public String comList;
        public int isLoad;

        @Override
        public String toString() {
            // Leaves out allLoadNumber, allWriterNumber, comList and isLoad.
            return "HwDetailData{" +
                    "adminId='" + adminId + '\'' +
                    ", adminName='" + adminName + '\'' +
                    ", adminUrl='" + adminUrl + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", dateTime='" + dateTime + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", id='" + id + '\'' +
                    ", month=" + month +
                    ", number=" + number +
                    ", recipientId='" + recipientId + '\'' +
                    ", recipientName='" + recipientName + '\'' +
                    ", subject='" + subject + '\'' +
                    ", type=" + type +
                    ", imageUrl=" + imageUrl +
                    ", loadNumber=" + loadNumber +
                    ", questionNumber=" + questionNumber +
                    ", talkNumber=" + talkNumber +
                    ", writeNumber=" + writeNumber +
                    ", loadTime='" + loadTime + '\'' +
                    ", subjectId='" + subjectId + '\'' +
                    ", status=" + status +
                    ", videoList=" + videoList +
                    ", imageList=" + imageList +
                    ", attachements=" + attachements +
                    ", voiceList=" + voiceList +
                    '}';
        }

        @Override
        public int getItemType() {
            // Returns the same constant, 777, for every instance, so a multi-type adapter files
            // all detail items under one view type. The adapter needs a layout registered under
            // this value.
            return 777;
        }

        public String getSubject() {
            // Returns a fixed placeholder label when subject is null or empty, since
            // TextUtils.isEmpty treats both alike. Otherwise it returns the stored text unchanged.
            return TextUtils.isEmpty(subject)?"学科未设置":subject;
        }

        public List<String> getImageUrlList() {
            // Builds a new list on each call, so changing the result does not touch imageList.
            List<String> list = new ArrayList<>();
            // Copies url from each attachment in order. An attachment with a null url adds a null
            // entry, and an empty imageList gives an empty result.
            for (HwCreatePostDto.Attachment attachment : imageList) {
                list.add(attachment.url);
            }
            return list;

        }
    }
}
