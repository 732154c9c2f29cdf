/*
 * Serializable record of one participation post: the author's ids and names, text, a time string,
 * like counts, image, attachment and video lists, and share link details. Getters and setters
 * mirror the public fields for bean-style access. getAllImageList and getBoxFileEntities both
 * flatten the images and then the video covers into one ordered list for display: the first
 * returns URL strings, the second WeiboFileEntity objects. getTimeFormat passes the raw time
 * string to TimeDateUtils to get a forum display form.
 */
package com.fenvofen.mall.community.model;

import android.support.annotation.NonNull;

import com.fenvofen.mall.Constant;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.TimeDateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PartInContentDto  implements Serializable{

    /**
     * ownerZan : 0
     * userId : ab478869-35ca-422b-b821-34340c7bf7e7
     * partInContentId : 799e7097-31a6-435d-af0g-7a49ac3011a8
     * information : string
     * userName : string
     * avator : string
     * nickName : string
     * time : string
     * zan : 0
     * imageList : ["string"]
     * attachmentList : [{"url":"string","flnm":"string"}]
     * videoList : [{"imageUrl":"string","videoUrl":"string"}]
     * shareUrl : string
     * shareImage : string
     * shareTitle : string
     * sharePrice : string
     */

    public int ownerZan;
    public String userId;
    public String partInContentId;
    public String information;
    public String userName;
    public String avator;
    public String nickName;
    public String time;
    public int zan;
    /**
     * Entries may be full URLs or server-relative paths; getAllImageList tells the two apart and
     * prefixes the relative ones.
     */
    public List<String> imageList;
    /**
     * Attachments are kept here but neither flattening method reads them.
     */
    public List<CommunityFileEntity> attachmentList;
    /**
     * Each video adds its imageUrl as a cover entry to both flattened lists, after all images.
     */
    public List<VideoHotShareEntity> videoList;
    /**
     * These four share fields match the ones in ShareContent.
     */
    public String shareUrl;
    public String shareImage;
    public String shareTitle;
    public String sharePrice;

    @Override
    public String toString() {
        return "PartInContentDto{" +
                "ownerZan=" + ownerZan +
                ", userId='" + userId + '\'' +
                ", partInContentId='" + partInContentId + '\'' +
                ", information='" + information + '\'' +
                ", userName='" + userName + '\'' +
                ", avator='" + avator + '\'' +
                ", nickName='" + nickName + '\'' +
                ", time='" + time + '\'' +
                ", zan=" + zan +
                ", imageList=" + imageList +
                ", attachmentList=" + attachmentList +
                ", videoList=" + videoList +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sharePrice='" + sharePrice + '\'' +
                '}';
    }

    /**
     * The accessors below read and write the same public fields, so a change through either route
     * is seen by both.
     */
    public int getOwnerZan() {
        return ownerZan;
    }

    public void setOwnerZan(int ownerZan) {
        this.ownerZan = ownerZan;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPartInContentId() {
        return partInContentId;
    }

    public void setPartInContentId(String partInContentId) {
        this.partInContentId = partInContentId;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<CommunityFileEntity> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<CommunityFileEntity> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<VideoHotShareEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoHotShareEntity> videoList) {
        this.videoList = videoList;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSharePrice() {
        return sharePrice;
    }

    public void setSharePrice(String sharePrice) {
        this.sharePrice = sharePrice;
    }

    /**
     * Builds a new list each call, images first and then video covers, so a position maps back to
     * its source. With two images and one video, indexes 0 and 1 are images and 2 is the video's
     * cover. A null or empty list adds nothing, so the result is never null and may be empty.
     */
    public List<String> getAllImageList() {
        List<String> path = new ArrayList<>();
        if (imageList != null && imageList.size() > 0) {
            for (String img : imageList) {
                // Any path containing http anywhere is kept unchanged. Every other path gets
                // Constant.SERVER_ADDRESS joined directly in front, with no separator added.
                if(img.contains("http")){
                    path.add(img);
                }else {
                    // Reassigning the loop variable changes only the local copy; imageList itself
                    // still holds the relative path.
                    img = Constant.SERVER_ADDRESS+img;
                    path.add(img);
                }

            }
        }

        if (videoList != null && videoList.size() > 0) {
            for (VideoHotShareEntity img : videoList) {
                // Covers are added as they are, with no server prefix, so a relative cover path
                // stays relative here.
                path.add(img.imageUrl);
            }
        }

        return path;
    }
    /**
     * Images become entities with only imageUrl set, using the raw path with no server prefix.
     * Videos become entities with type 1, the cover as imageUrl and the video as sourceUrl. The
     * order matches getAllImageList. The method expects imageList and videoList to be set, because
     * it iterates both directly.
     */
    @NonNull
    public List<WeiboFileEntity> getBoxFileEntities(){
        List<WeiboFileEntity> fileEntities = new ArrayList<>();
        for (String str: imageList) {
            WeiboFileEntity fileEntity = new WeiboFileEntity();
            fileEntity.imageUrl = str;
            fileEntities.add(fileEntity);
        }
        for (VideoHotShareEntity videoHotShareEntity: videoList) {
            WeiboFileEntity fileEntity = new WeiboFileEntity();
            fileEntity.imageUrl = videoHotShareEntity.imageUrl;
            fileEntity.sourceUrl = videoHotShareEntity.videoUrl;
            fileEntity.type = 1;
            fileEntities.add(fileEntity);
        }
        return fileEntities;
    }

    /**
     * Delegates to TimeDateUtils.getForumTime, which declares ParseException, so callers must
     * handle a time string that cannot be parsed.
     */
    public String getTimeFormat() throws ParseException {
        return TimeDateUtils.getForumTime(time);
    }
}
