/*
 * Serializable data holder for a single post's detail view: author, title, content, counters,
 * image and video lists, and a list of UserStarEntity entries. The constructor starts both media
 * lists empty, and toString prints every field.
 */
package com.fenvofen.mall.forum.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostDetail implements Serializable {
    public int score;   //0,
    public long time;    //11231231231,
    public String personId;
    public String postTitle;
    public String avt;
    public int replyCount;  //28,
    public String postId;   //23424743,
    public int rc;  //44,
    public String personName;
    public int tc;  //44,
    public String content;  //Content,
    public int scanCount;   //444
    public List<String> imageList;
    public List<VideoModel> videoList;
    public int zan;
    public int InSet;
    /**
     * Despite its name, this holds UserStarEntity items, not FReplyDTO.
     */
    public List<UserStarEntity> fReplyDTOList;
    public int collectionCount;
    public int praiseCount;
    public String plainText;

    /**
     * Media lists start empty so callers can iterate them without a null check, unless something
     * later assigns null to them.
     */
    public PostDetail(){
        imageList = new ArrayList<>();
        videoList = new ArrayList<>();
    };

    @Override
    public String toString() {
        return "PostDetail{" +
                "content='" + content + '\'' +
                ", time=" + time +
                ", replyCount=" + replyCount +
                ", personId='" + personId + '\'' +
                ", postTitle='" + postTitle + '\'' +
                ", scanCount=" + scanCount +
                ", personName='" + personName + '\'' +
                ", score=" + score +
                ", avt='" + avt + '\'' +
                ", zan=" + zan +
                ", rc=" + rc +
                ", tc=" + tc +
                ", fReplyDTOList=" + fReplyDTOList +
                ", InSet=" + InSet +
                ", praiseCount=" + praiseCount +
                ", collectionCount=" + collectionCount +
                ", postId='" + postId + '\'' +
                ", imageList=" + imageList +
                ", videoList=" + videoList +
                ", plainText='" + plainText + '\'' +
                '}';
    }
}
