/*
 * Models one forum post: author, section, timing, moderation, activity, reward and media fields,
 * plus two helpers that turn its media into display lists. getFileList builds at most nine
 * WeiboFileEntity items, adding images first and then videos. getAllImageList returns every image
 * URL followed by each video's imageUrl, with no limit. Both helpers resolve image paths that lack
 * "http" by prefixing Constant.SERVER_ADDRESS. Both read imageList and videoList, which start
 * empty but can later be replaced with null, so each helper checks them for null.
 */
package com.fenvofen.mall.model.pojo;

import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.model.VideoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostEntity implements Serializable{

    /**
     * fpostId : 8aaf0757501faf96915030a507ed0025
     * personId : 8aaf075750b774ed0150b77fdc650002
     * personName : user
     * postTitle : 主题贴
     * postSectionId : 1608221450170010002
     * postSectionName : 吃货君
     * time : 1483063164211
     * updateTime : 1483063164211
     * postSectionLevelId :
     * postSectionLevelName :
     * cream : 0
     * isTop : 0
     * scanCount : 12
     * commentCount : 2
     * postSectionCount : 140
     * comment :
     * draught : 0
     * classify : 1
     * platform : APP
     * classifyContent :
     * plainText : 啊啊啊
     * imageSrc :
     * creamText :
     * topText :
     * image : uploadFile/Post_8aaf075750b774ed0150b77fdc650002_0_1483063164197_ui4cbh.jpg
     * timeText :
     * activityImage :
     * zan : 1
     * praiseCount : 1
     * inSet : 0
     * activityStartTime :
     * activityEndTime :
     * activityTime :
     * backUpComment :
     * logReply :
     * merge :
     * opposeCount :
     * opposeList : null
     * optionCount :
     * removeStatus : 0
     * replyTime :
     * replyUserId :
     * replyUserName :
     * reported :
     * reportedDTOList : null
     * reportedExperience :
     * rewardCount :
     * rewardMax :
     * rewardScore :
     * type : 0
     * updateDateTime :
     * userReplyList : ["uploadFile/gupiaoji.png"]
     * version : 0
     * versionVideo :
     * isCollect : 0
     * isChecked : false
     * videoList : []
     * imageList : ["uploadFile/Post_8aaf075750b774ed0150b77fdc650002_0_1483063164197_ui4cbh.jpg"]
     */

    public String fpostId;
    public String personId;
    public String personName;
    public String postTitle;
    public String postSectionId;
    public String postSectionName;
    /**
     * Sample values such as 1483063164211 are 13 digits, which is beyond the int limit, so both
     * time fields are longs.
     */
    public long time;
    public long updateTime;
    public String postSectionLevelId;
    public String postSectionLevelName;
    /**
     * These flags and counters are ints and default to 0 when unset.
     */
    public int cream;
    public int isTop;
    public int scanCount;
    public int commentCount;
    public int postSectionCount;
    public String comment;
    public int draught;
    public int classify;
    public int cate;
    public String platform;
    public String classifyContent;
    public String plainText;
    public String imageSrc;
    public String creamText;
    public String topText;
    public String image;
    /**
     * A string, separate from imageList. Neither helper below reads it.
     */
    public String appImageList;
    public String timeText;
    public String activityImage;
    public String activityMemo;
    public int zan;
    public int praiseCount;
    public int inSet;
    /**
     * The activity start, end and time values are strings and are not parsed here.
     */
    public String  activityStartTime;
    public String activityEndTime;
    public String activityTime;
    public String backUpComment;
        public String logReply;
    public String merge;
    public String  opposeCount;
    /**
     * A wildcard list that is null until assigned. Elements can be read only as Object.
     */
    public List<?> opposeList;
    public String optionCount;
    /**
     * A string, so the 0 in the sample is held as the text "0".
     */
    public String removeStatus;
    public String replyTime;
    public String replyUserId;

    public String replyUserName;
    public String  reported;
    public List<?> reportedDTOList;
    public String reportedExperience;
    public String  rewardCount;
    public String rewardMax;
    public String rewardScore;
    public String type;
    public String updateDateTime;
    /**
     * Starts empty rather than null.
     */
    public List<String> userReplyList=new ArrayList<>();
    public String version;
    public String versionVideo;
    public boolean isCollect;
    public boolean isChecked;
    public String collectedId;

    /**
     * Both media lists start empty. They are the only inputs read by getFileList and
     * getAllImageList.
     */
    public List<VideoModel> videoList = new ArrayList<>();
    public List<String> imageList = new ArrayList<>();


    /**
     * Returns a new list of at most nine entries. Each image becomes an entry of type 0 and each
     * video an entry of type 1, and images are added first so they take the early slots. For
     * example, 7 images and 5 videos give 7 image entries plus the first 2 video entries, while 12
     * images give 9 image entries and no video entries.
     */
    public List<WeiboFileEntity> getFileList() {
        List<WeiboFileEntity> fileList=new ArrayList<>();
        // Skips the image loop when the list is null or empty, so a null imageList yields no image
        // entries instead of an exception.
        if (imageList!=null && imageList.size()>0) {
            for (String url : imageList) {
                WeiboFileEntity weiBoFileEntity=new WeiboFileEntity();
                // Images are given type 0 here, and videos are given type 1 in the loop below.
                weiBoFileEntity.type=0;
                // This is a substring test. Any URL containing "http", including https addresses,
                // is kept unchanged. Any other URL gets Constant.SERVER_ADDRESS prepended, so
                // "image/a.jpg" becomes Constant.SERVER_ADDRESS + "image/a.jpg".
                if(url.contains("http")){
                    weiBoFileEntity.imageUrl=url;
                }else{
                    weiBoFileEntity.imageUrl= Constant.SERVER_ADDRESS+url;
                }
                // The size is checked before each add, so once nine entries exist, later items are
                // dropped.
                if(fileList.size()<9){
                    fileList.add(weiBoFileEntity);
                }

            }
        }
        if (videoList!=null && videoList.size()>0){
            for (VideoModel url : videoList) {
                WeiboFileEntity weiBoFileEntity=new WeiboFileEntity();
                weiBoFileEntity.type=1;
                // For videos, sourceUrl comes from videoUrl and imageUrl is taken as is, without
                // the Constant.SERVER_ADDRESS prefix used for images.
                weiBoFileEntity.sourceUrl= url.videoUrl;
                weiBoFileEntity.imageUrl=url.imageUrl;
                // Both loops share the same nine-entry limit, so videos get only the slots that
                // images leave free.
                if(fileList.size()<9){
                    fileList.add(weiBoFileEntity);
                }

            }
        }
        // Never null. The list is empty when both media lists are null or empty.
        return fileList;
    }

    /**
     * Returns image URLs in order, resolved with the same "http" substring test as getFileList,
     * followed by each video's imageUrl unchanged. There is no nine-item limit, so 12 images and 2
     * videos yield 14 strings.
     */
    public List<String> getAllImageList() {
        List<String> allImageList = new ArrayList<>();
        if (imageList != null && imageList.size() > 0) {
            for (String url : imageList) {
                if (url.contains("http")) {
                    allImageList.add(url);
                } else {
                    // Reassigning the loop variable changes only the local string. The stored
                    // imageList keeps its original entries.
                    url = Constant.SERVER_ADDRESS + url;
                    allImageList.add(url);
                }
            }
        }
        if (videoList != null && videoList.size() > 0) {
            for (VideoModel url : videoList) {
                // Added without any prefix, and a null imageUrl is added as a null element.
                allImageList.add(url.imageUrl);
            }
        }
        // An empty list, never null, when both media lists are null or empty.
        return allImageList;
    }

    @Override
    public String toString() {
        // appImageList, activityMemo and cate do not appear in this output.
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
                ", comment='" + comment + '\'' +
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
