/*
 * Serializable model of a paged post list: a count plus a list of post entries. Each entry carries
 * author, section, timing, counters, reply, activity, vote, report, reward and media fields. The
 * nested VideoListBean pairs a preview image address with a video address and fills each entry's
 * videoList. The classes hold data only; each toString builds one flat text of its fields for
 * logging, and nested lists print through their own toString.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.io.Serializable;
import java.util.List;

public class AppPostListBean implements Serializable {

    /**
     * Nothing here ties count to list.size(), so keep the two in step when building an instance by
     * hand.
     */
    public int count;
    /**
     * Null until set; toString then prints null rather than throwing.
     */
    public List<ListBean> list;

    @Override
    public String toString() {
        return "AppPostListBean{" +
                "count=" + count +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested class, so an entry can be created without an outer AppPostListBean instance.
     * It is Serializable like the outer class, so the whole list can travel as one serialized
     * object.
     */
    public static class ListBean implements Serializable {

        public String fpostId;
        public String personId;
        public String personName;
        public String postTitle;
        public String postSectionId;
        public String postSectionName;
        /**
         * time, updateTime and updateDateTime are long, so they can hold values up to
         * 9223372036854775807. replyTime is an int and holds at most 2147483647.
         */
        public long time;
        public long updateTime;
        public long updateDateTime;
        public String postSectionLevelId;
        /**
         * Fields declared as Object, like this one, keep whatever runtime type the deserializer
         * produces for them. Callers must check that type before casting.
         */
        public Object postSectionLevelName;
        public int cream;
        public int isTop;
        public int scanCount;
        public int commentCount;
        public int postSectionCount;
        public String comment;
        public int draught;
        public int classify;
        public String platform;
        public String classifyContent;
        public String plainText;
        public String imageSrc;
        public String creamText;
        public String topText;
        public String timeText;
        public String image;
        public int praiseCount;
        public int opposeCount;
        public String replyUserId;
        public String replyUserName;
        public int replyTime;
        public int logReply;
        public Object activityImage;
        public Object activityMemo;
        public String activityTime;
        public Object activityStartTime;
        public Object activityEndTime;
        public int inSet;
        public Object appImageList;
        public Object appVideoList;
        public Object appComment;
        public Object voteContent;
        public Object voteSelect;
        public int type;
        public int optionCount;
        public Object voteOptions;
        public int reported;
        public int reportedExperience;
        public Object reportedComment;
        public String backUpComment;
        public Object reportedUserName;
        public Object reportedTime;
        public Object reportedTip;
        public int removeStatus;
        public String merge;
        public String version;
        public String versionVideo;
        public int rewardScore;
        public int rewardCount;
        public int rewardMax;
        /**
         * userReplyList is typed as strings, while opposeList, imageList and reportedDTOList use
         * List<?>. Elements of those three lists need a runtime type check before use.
         */
        public List<String> userReplyList;
        public List<?> opposeList;
        /**
         * The only typed bean list in an entry, so each element exposes imageUrl and videoUrl
         * directly without casting.
         */
        public List<VideoListBean> videoList;
        public List<?> imageList;
        public List<?> reportedDTOList;

        @Override
        public String toString() {
            // Appends every field in declaration order. Lists and Object fields go through their
            // own toString, so a null prints as null and videoList prints each VideoListBean in
            // turn.
            return "InstituteBean{" +
                    "fpostId='" + fpostId + '\'' +
                    ", personId='" + personId + '\'' +
                    ", personName='" + personName + '\'' +
                    ", postTitle='" + postTitle + '\'' +
                    ", postSectionId='" + postSectionId + '\'' +
                    ", postSectionName='" + postSectionName + '\'' +
                    ", time=" + time +
                    ", updateTime=" + updateTime +
                    ", updateDateTime=" + updateDateTime +
                    ", postSectionLevelId='" + postSectionLevelId + '\'' +
                    ", postSectionLevelName=" + postSectionLevelName +
                    ", cream=" + cream +
                    ", isTop=" + isTop +
                    ", scanCount=" + scanCount +
                    ", commentCount=" + commentCount +
                    ", postSectionCount=" + postSectionCount +
                    ", comment='" + comment + '\'' +
                    ", draught=" + draught +
                    ", classify=" + classify +
                    ", platform='" + platform + '\'' +
                    ", classifyContent='" + classifyContent + '\'' +
                    ", plainText='" + plainText + '\'' +
                    ", imageSrc='" + imageSrc + '\'' +
                    ", creamText='" + creamText + '\'' +
                    ", topText='" + topText + '\'' +
                    ", timeText='" + timeText + '\'' +
                    ", image='" + image + '\'' +
                    ", praiseCount=" + praiseCount +
                    ", opposeCount=" + opposeCount +
                    ", replyUserId='" + replyUserId + '\'' +
                    ", replyUserName='" + replyUserName + '\'' +
                    ", replyTime=" + replyTime +
                    ", logReply=" + logReply +
                    ", activityImage=" + activityImage +
                    ", activityMemo=" + activityMemo +
                    ", activityTime='" + activityTime + '\'' +
                    ", activityStartTime=" + activityStartTime +
                    ", activityEndTime=" + activityEndTime +
                    ", inSet=" + inSet +
                    ", appImageList=" + appImageList +
                    ", appVideoList=" + appVideoList +
                    ", appComment=" + appComment +
                    ", voteContent=" + voteContent +
                    ", voteSelect=" + voteSelect +
                    ", type=" + type +
                    ", optionCount=" + optionCount +
                    ", voteOptions=" + voteOptions +
                    ", reported=" + reported +
                    ", reportedExperience=" + reportedExperience +
                    ", reportedComment=" + reportedComment +
                    ", backUpComment='" + backUpComment + '\'' +
                    ", reportedUserName=" + reportedUserName +
                    ", reportedTime=" + reportedTime +
                    ", reportedTip=" + reportedTip +
                    ", removeStatus=" + removeStatus +
                    ", merge='" + merge + '\'' +
                    ", version='" + version + '\'' +
                    ", versionVideo='" + versionVideo + '\'' +
                    ", rewardScore=" + rewardScore +
                    ", rewardCount=" + rewardCount +
                    ", rewardMax=" + rewardMax +
                    ", userReplyList=" + userReplyList +
                    ", opposeList=" + opposeList +
                    ", videoList=" + videoList +
                    ", imageList=" + imageList +
                    ", reportedDTOList=" + reportedDTOList +
                    '}';
        }

        /**
         * Static and nested inside ListBean, so it can be built on its own. It is Serializable so
         * that a ListBean holding a videoList can be serialized as a whole.
         */
        public static class VideoListBean implements Serializable {
            /**
             * imageUrl :
             * videoUrl :
             */

            public String imageUrl;
            public String videoUrl;

            @Override
            public String toString() {
                return "VideoListBean{" +
                        "imageUrl='" + imageUrl + '\'' +
                        ", videoUrl='" + videoUrl + '\'' +
                        '}';
            }
        }
    }
}
