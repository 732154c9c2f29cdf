/*
 * Holds one community post as public fields filled from JSON: text and author, attached files
 * grouped by kind, vote settings and results, share fields, and like and participation counts. Its
 * helpers flatten the media lists. getAllFileEntity joins the four file lists. getBoxFileEntities
 * and getVideoAsWeiBoEntity turn images and videos into WeiboFileEntity objects. getAllImageList
 * yields picture URLs and rewrites relative image URLs in place.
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

public class CommunityShareEntity implements Serializable {
    public String id;
    public String communityId;
    public String communityName;
    public String userId;
    public String content;
    public String title;
    public String time;
    public String imageUrl;
    public String nickName;
    /**
     * In the sample reply in CommunityShareResponse, values 1, 2 and 3 go with the announcement,
     * activity and share keys.
     */
    public int type;

    public List<CommunityFileEntity> attachements;
    public List<CommunityFileEntity> vedios;
    public List<CommunityFileEntity> images;
    public List<CommunityFileEntity> voices;
    public List<PartInContentDto> partList;


    public String shareUrl;
    public String shareImage;
    public String shareTitle;
    public String sharePrice;

    public int partInCount;
    public int unReadCount;
    public int readFlag;
    public int voteDeadFlag;
    public int voteCount;
    public String voteContent;
    public int voteMaxCount;
    public int voteType;
    public long voteDeadTime;
    public int hasVoted;
    public List<VoteResult> mapList;
    public List<String> voteOptions;
    /**
     * voteUsers and videoDTOs start as empty lists, so a new instance can be iterated without a
     * null check; the lists declared above them start null.
     */
    public List<User> voteUsers = new ArrayList<>();
    public List<VideoDTO> videoDTOs = new ArrayList<>();
    public int voteTotalCount;
    public int isOwner;
    public int top=0;
    public int isZan;  // 0 未点赞，1，点赞
    public int zanCount;
    public int partIncotentCount; //参加数量
    public List<String> partInList;
    public List<String> unReadList;

    /**
     * Concatenates attachements, images, vedios and voices, in that order, into a new list and
     * leaves the source lists untouched; ArrayList.addAll throws NullPointerException if any of
     * the four is null, so all must be set first.
     */
    public List<CommunityFileEntity> getAllFileEntity(){
        List<CommunityFileEntity> fileList = new ArrayList<>();

        fileList.addAll(attachements);
        fileList.addAll(images);
        fileList.addAll(vedios);
        fileList.addAll(voices);

        return fileList;
    }

    /**
     * Images come first, each with only imageUrl set. Each video then follows with its cover in
     * imageUrl, its videoUrl in sourceUrl and type 1. With 2 images and 1 video the result is
     * [image, image, video], so an index below images.size() is an image. images is iterated
     * without a null check.
     */
    @NonNull
    public List<WeiboFileEntity> getBoxFileEntities(){
        List<WeiboFileEntity> fileEntities=new ArrayList<>();
        for (CommunityFileEntity item:images) {
            WeiboFileEntity info=new WeiboFileEntity();
            info.imageUrl=item.url;
            fileEntities.add(info);
        }
        for (VideoDTO item:videoDTOs) {
            WeiboFileEntity info=new WeiboFileEntity();
            info.imageUrl=item.imageUrl;
            info.sourceUrl=item.videoUrl;
            info.type=1;
            fileEntities.add(info);
        }
        return fileEntities;
    }

    /**
     * Reads only the first element of videoDTOs, so an empty list makes get(0) throw
     * IndexOutOfBoundsException; callers must check that a video exists.
     */
    public WeiboFileEntity getVideoAsWeiBoEntity(){
        WeiboFileEntity info=new WeiboFileEntity();
        info.imageUrl=videoDTOs.get(0).imageUrl;
        info.sourceUrl=videoDTOs.get(0).videoUrl;
        info.type=1;
        return info;
    }

    /**
     * Returns image URLs followed by video cover URLs; null or empty lists are skipped.
     */
    public List<String> getAllImageList(){
        List<String> list=new ArrayList<>();
        if(images!=null&&images.size()>0){
            for (CommunityFileEntity item:images) {
                // The test is contains, not startsWith, so a URL holding "http" anywhere is kept
                // as is; "/img/a.png" instead becomes SERVER_ADDRESS + "/img/a.png".
                if(item.url.contains("http")){
                    list.add(item.url);
                }else{
                    // The prefixed value is written back into item.url, so the entity itself
                    // changes and later readers of images see the combined URL.
                    item.url= Constant.SERVER_ADDRESS+item.url;
                    list.add(item.url);
                }

            }
        }
        if(videoDTOs!=null&&videoDTOs.size()>0){
            for (VideoDTO item:videoDTOs) {
                // Video covers get no server prefix.
                list.add(item.imageUrl);
            }
        }
        return list;
    }
    /**
     * A non-static inner class: each instance holds a reference to an enclosing
     * CommunityShareEntity, which Java serialization writes along with it.
     */
    public class User implements Serializable{
        public String userId;
        public String userName;
        public String avator;
        public String id;
        public String nickName;
        public int sex;
        public String sexStr;
        public String time;
    }
    public class VoteResult implements Serializable{
        public boolean isVote=false;
        public int voteItemCount;
        public List<User> voteUsers = new ArrayList<>();
        public String voteItemStr;
        public String voteItemPercent;
        public int hasVoted;
    }

    @Override
    public String toString() {
        return "CommunityShareEntity{" +
                "id='" + id + '\'' +
                ", communityId='" + communityId + '\'' +
                ", communityName='" + communityName + '\'' +
                ", userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", type=" + type +
                ", attachements=" + attachements +
                ", vedios=" + vedios +
                ", images=" + images +
                ", voices=" + voices +
                ", partList=" + partList +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sharePrice='" + sharePrice + '\'' +
                ", partInCount=" + partInCount +
                ", unReadCount=" + unReadCount +
                ", readFlag=" + readFlag +
                ", voteDeadFlag=" + voteDeadFlag +
                ", voteCount=" + voteCount +
                ", voteContent='" + voteContent + '\'' +
                ", voteMaxCount=" + voteMaxCount +
                ", voteType=" + voteType +
                ", voteDeadTime=" + voteDeadTime +
                ", hasVoted=" + hasVoted +
                ", mapList=" + mapList +
                ", voteOptions=" + voteOptions +
                ", voteUsers=" + voteUsers +
                ", videoDTOs=" + videoDTOs +
                ", voteTotalCount=" + voteTotalCount +
                ", isOwner=" + isOwner +
                ", top=" + top +
                ", isZan=" + isZan +
                ", zanCount=" + zanCount +
                ", partIncotentCount=" + partIncotentCount +
                ", partInList=" + partInList +
                ", unReadList=" + unReadList +
                '}';
    }
    /**
     * Passes the raw time string to TimeDateUtils.getForumTime and lets its ParseException reach
     * the caller.
     */
    public String getTimeFormat() throws ParseException {
        return TimeDateUtils.getForumTime(time);
    }
}
