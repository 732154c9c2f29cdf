/*
 * Serializable forum post record carrying author, section, counters, activity dates and media.
 * Beyond plain fields it turns its media into display objects. getFileList builds at most nine
 * WeiboFileEntity items, images first as type 0 and then videos as type 1. getAllImageList returns
 * every image URL followed by each video's cover URL, with no cap. Both methods expand image paths
 * that lack "http" by putting a fixed base prefix in front, and both read imageList and videoList
 * as they stand, so the setters change their output directly.
 */
package com.fenvofen.mall.forum.entity;

import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.forum.create.VideoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostEntity implements Serializable {

    public String fpostId;
    public String personId;
    public String personName;
    public String postTitle;
    public String postSectionId;
    public String postSectionName;
    public long time;             //1474153295233,
    public long updateTime;       //1474439703448,
    public String postSectionLevelId;
    public String postSectionLevelName;
    public int cream;
    public int isTop;
    public int scanCount;         //83
    public int zan;               //10
    public int commentCount;      //0,
    public int postSectionCount;  //0
    public String comment;  //高级权限之可游览并回复进入集团帖
    public int draught;           //0,
    public int classify; //0,
    public String platform;       //"IN",
    public String classifyContent; //"",
    public String plainText;
    public String imageSrc;       //是否有帖子缩略图
    public String creamText;      //精
    public String topText;        //置顶
    public String image;          //帖子主题缩略图（右上角）
    public String timeText;       //发表时间
    public String activityImage;  //活动主题缩略图 （仅在专题、活动列表中使用）
    public int praiseCount;       //0,
    public String merge;
    public String opposeCount;
    public String optionCount;
    public String reportedExperience;
    public String rewardCount;
    public String rewardMax;
    public String rewardScore;
    public String removeStatus;
    public List<String> userReplyList;
    public int inSet;
    public int cate;
    public String activityStartTime;//活动开始时间(仅在专题、活动列表中使用）
    public String activityEndTime;//活动结束时间 (仅在专题、活动列表中使用）
    public String activityTime;   //活动时间 (仅在专题、活动列表中使用）
    public String activityMemo;  //活动描述 (仅在专题、活动列表中使用）
    public String backUpComment;  //interactional
    public String logReply;
    /**
     * Wildcard-typed lists: items read back as Object and must be cast by callers, and nothing but
     * null can be added through these references.
     */
    public List<?> opposeList;
    public String replyTime;
    public String replyUserId;
    public String replyUserName;
    public String reported;
    public List<?> reportedDTOList;
    public String type;           //circle
    public String updateDateTime;
    public boolean isCollect;
    public boolean isChecked;
    public String collectedId;
    public String version;
    /**
     * A single string, separate from imageList; neither getFileList nor getAllImageList reads it,
     * nor versionVideo below.
     */
    public String appImageList;
    public String versionVideo;
    public List<String> imageList;
    public List<VideoBean> videoList;

    /**
     * All three lists start empty, so callers can add or iterate without a null check; the null
     * checks in the media methods cover a setter or deserializer later storing null.
     */
    public PostEntity(){
        userReplyList = new ArrayList<>();
        videoList = new ArrayList<>();
        imageList = new ArrayList<>();
    }

    /**
     * Each image becomes type 0 with an absolute imageUrl, then each video becomes type 1 with
     * sourceUrl and imageUrl taken from its VideoBean. Adding stops at nine items in total, so 7
     * images and 4 videos give all 7 images and the first 2 videos, and 12 images leave no room
     * for any video.
     */
    public List<WeiboFileEntity> getFileList(){
        List<WeiboFileEntity> fileEntityList = new ArrayList<>();
        // A null or empty imageList skips this loop; with both lists null or empty the result is
        // an empty list.
        if (imageList != null && imageList.size() > 0) {
            for (String image : imageList
                    ) {
                WeiboFileEntity weiBoFileEntity = new WeiboFileEntity();
                weiBoFileEntity.type = 0;
                // Any string containing "http" anywhere is kept unchanged, and any other gets the
                // base prefix, so "a/b.jpg" becomes the prefix followed by "a/b.jpg". A null entry
                // throws NullPointerException here.
                if (image.contains("http")) {
                    weiBoFileEntity.imageUrl = image;
                } else {
                    weiBoFileEntity.imageUrl = "http://appapi.example/api/" + image;
                }
                // The loop keeps going past nine items and only stops adding, so every entry is
                // still converted.
                if(fileEntityList.size()<9) {
                    fileEntityList.add(weiBoFileEntity);
                }
            }

        }
        if(videoList != null && videoList.size()>0){
            for(VideoBean bean : videoList){
                WeiboFileEntity weiboFileEntity = new WeiboFileEntity();
                weiboFileEntity.type = 1;
                // Video URLs are copied as VideoBean returns them, with no "http" check or prefix,
                // unlike image paths.
                weiboFileEntity.sourceUrl = bean.getVideoUrl();
                weiboFileEntity.imageUrl = bean.getImageUrl();
                // Shares the nine-item cap with the image loop, so videos only fill slots the
                // images left free.
                if(fileEntityList.size()<9) {
                    fileEntityList.add(weiboFileEntity);
                }
            }
        }
        return fileEntityList;
    }

    /**
     * Returns the live field, not a copy; changes made through it show up in getFileList and
     * getAllImageList.
     */
    public List<VideoBean> getVideoList() {
        return videoList;
    }

    /**
     * Stores the given reference as is; null is accepted and makes both media methods skip videos.
     */
    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    /**
     * Stores the given reference as is; null makes both media methods skip images.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * Image URLs come first, expanded the same way as in getFileList, then each video's cover URL,
     * with no nine-item cap; 2 images and 1 video give 3 strings, the last from getImageUrl.
     */
    public List<String> getAllImageList(){
        List<String> strings = new ArrayList<>();
        if(imageList != null && imageList.size()>0){
            for(String s: imageList){
                if(s.contains("http")){
                    strings.add(s);
                }else{
                    // Reassigns only the loop variable, so imageList itself keeps the short path.
                    s = "http://appapi.example/api/"+s;
                    strings.add(s);
                }
            }
        }
        if(videoList != null && videoList.size()>0){
            for(VideoBean s: videoList){
                // Cover URLs are added without the "http" check or prefix.
                strings.add(s.getImageUrl());
            }
        }
        return strings;
    }

    /**
     * Prints comment under the label forum_comment and leaves out cate, activityMemo and
     * appImageList.
     */
    @Override
    public String toString() {
        return "PostEntity{" +
                "fpostId='" + fpostId + '\'' +
                ", personId='" + personId + '\'' +
                ", personName='" + personName + '\'' +
                ", postTitle='" + postTitle + '\'' +
                ", postSectionId='" + postSectionId + '\'' +
                ", postSectionName='" + postSectionName + '\'' +
                ", time=" + time +
                ", updateTime=" + updateTime +
                ", postSectionLevelId='" + postSectionLevelId + '\'' +
                ", postSectionLevelName='" + postSectionLevelName + '\'' +
                ", cream=" + cream +
                ", isTop=" + isTop +
                ", scanCount=" + scanCount +
                ", commentCount=" + commentCount +
                ", postSectionCount=" + postSectionCount +
                ", forum_comment='" + comment + '\'' +
                ", draught=" + draught +
                ", classify=" + classify +
                ", platform='" + platform + '\'' +
                ", classifyContent='" + classifyContent + '\'' +
                ", plainText='" + plainText + '\'' +
                ", imageSrc='" + imageSrc + '\'' +
                ", creamText='" + creamText + '\'' +
                ", topText='" + topText + '\'' +
                ", image='" + image + '\'' +
                ", timeText='" + timeText + '\'' +
                ", activityImage='" + activityImage + '\'' +
                ", zan=" + zan +
                ", praiseCount=" + praiseCount +
                ", inSet=" + inSet +
                ", activityStartTime='" + activityStartTime + '\'' +
                ", activityEndTime='" + activityEndTime + '\'' +
                ", activityTime='" + activityTime + '\'' +
                ", backUpComment='" + backUpComment + '\'' +
                ", logReply='" + logReply + '\'' +
                ", merge='" + merge + '\'' +
                ", opposeCount='" + opposeCount + '\'' +
                ", opposeList=" + opposeList +
                ", optionCount='" + optionCount + '\'' +
                ", removeStatus='" + removeStatus + '\'' +
                ", replyTime='" + replyTime + '\'' +
                ", replyUserId='" + replyUserId + '\'' +
                ", replyUserName='" + replyUserName + '\'' +
                ", reported='" + reported + '\'' +
                ", reportedDTOList=" + reportedDTOList +
                ", reportedExperience='" + reportedExperience + '\'' +
                ", rewardCount='" + rewardCount + '\'' +
                ", rewardMax='" + rewardMax + '\'' +
                ", rewardScore='" + rewardScore + '\'' +
                ", type='" + type + '\'' +
                ", updateDateTime='" + updateDateTime + '\'' +
                ", userReplyList=" + userReplyList +
                ", version='" + version + '\'' +
                ", versionVideo='" + versionVideo + '\'' +
                ", isCollect=" + isCollect +
                ", isChecked=" + isChecked +
                ", collectedId='" + collectedId + '\'' +
                ", videoList=" + videoList +
                ", imageList=" + imageList +
                '}';
    }
}
