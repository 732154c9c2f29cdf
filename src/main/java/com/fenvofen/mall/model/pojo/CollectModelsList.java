/*
 * Wraps a list of CollectModel entries, each one a collected post with its author, counters, text,
 * media lists and section fields. Several fields are typed Object. Their runtime type depends on
 * whatever the deserializer or caller stores in them, and toString prints them through their own
 * toString. The outer list is not initialised, so it stays null until assigned.
 */
package com.fenvofen.mall.model.pojo;

import com.fenvofen.mall.model.VideoModel;

import java.io.Serializable;
import java.util.List;

public class CollectModelsList implements Serializable{
    public List<CollectModel> list;

    @Override
    public String toString() {
        return "CollectModelsList{" +
                "list=" + list +
                '}';
    }

    /**
     * One collected item. Its int counters default to 0 and its reference fields default to null
     * when nothing is assigned.
     */
    public static class CollectModel implements Serializable{
        /**
         *收藏的id
         */
        public String collectedId;
        /**
         * 发表时间
         */
        public String postTime;
        /**
         * 发表的昵称
         */
        public String nickName;
        public String userImage;
        public int praiseCount;//点赞数
        public int scanCount;//浏览
        public int commentCount;//评论
        public String postTitle;//标题
        public long time;//时间
        public String plainText;//内容
        /**
         * The Object-typed fields from here to sectionId accept any value. Callers must check the
         * type or cast before using them as strings or numbers.
         */
        public Object name;
        public Object sectionName;
        public Object memo;
        public Object memoName;// 部分名称
        public int totalScanCount;//总浏览次数
        public int totalCommentCount;//总回复次数
        public int themeCount;//帖子总数
        public int postCount;//动态总数
        public Object imageAppSrc;
        public Object imageBigAppSrc;
        public Object sectionId;

        /**
         * 帖子id
         */
        public String fpostId;

        /**
         * Neither media list is initialised, so both stay null until assigned and need a null
         * check before iteration.
         */
        public List<VideoModel> videoList;//视频
        public List<String> imageList;//图片
        public int inSet;//加精
        public String postSectionId;//帖子版块id

        public String personId;

        @Override
        public String toString() {
            // String fields print inside single quotes. The Object and list fields print without
            // quotes, so a null there shows as a bare null.
            return "CollectModel{" +
                    "collectedId='" + collectedId + '\'' +
                    ", postTime='" + postTime + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", userImage='" + userImage + '\'' +
                    ", praiseCount=" + praiseCount +
                    ", scanCount=" + scanCount +
                    ", commentCount=" + commentCount +
                    ", postTitle='" + postTitle + '\'' +
                    ", time=" + time +
                    ", plainText='" + plainText + '\'' +
                    ", name=" + name +
                    ", sectionName=" + sectionName +
                    ", memo=" + memo +
                    ", memoName=" + memoName +
                    ", totalScanCount=" + totalScanCount +
                    ", totalCommentCount=" + totalCommentCount +
                    ", themeCount=" + themeCount +
                    ", postCount=" + postCount +
                    ", imageAppSrc=" + imageAppSrc +
                    ", imageBigAppSrc=" + imageBigAppSrc +
                    ", sectionId=" + sectionId +
                    ", fpostId='" + fpostId + '\'' +
                    ", videoList=" + videoList +
                    ", imageList=" + imageList +
                    ", inSet=" + inSet +
                    ", postSectionId='" + postSectionId + '\'' +
                    ", personId='" + personId + '\'' +
                    '}';
        }
    }
}
