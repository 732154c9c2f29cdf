/*
 * Holds a post's detail: content and plain text, a title, author id and name, an avatar, a time
 * value, several int counters, a list of UserStarEntity entries, and image and video lists.
 * imageList and videoList start empty, but fReplyDTOList starts null. On a new instance, only the
 * media lists can be iterated without a null check.
 */
package com.fenvofen.mall.model.pojo;

import com.fenvofen.mall.model.VideoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostDetail implements Serializable{

    /**
     * content : 心里爽吧
     * time : 1503653351200
     * replyCount : 6
     * personId : 8aaf075750b774ed0150b77fdc650000
     * postTitle : 跟着老罗发红包
     * scanCount : 245
     * score : 7
     * avt : fb29fcb93a5d4991804e703307025a96.png
     * zan : 0
     * rc : 1
     * tc : 2
     * fReplyDTOList : []
     * InSet : 2
     * praiseCount : 0
     * collectionCount : 2
     * postId : 8aaf07575e038b59015e089bca1b0350
     * imageList : ["image/h_8aaf07575a57d3a6015a5893d83100f8.jpg","image/h_8aaf07575a57d3a6015a5893d83100f8.jpg","image/h_8aaf07575a57d3a6015a5893d83100f8.jpg","image/h_8aaf07575a57d3a6015a5893d83100f8.jpg","image/h_8aaf07575a57d3a6015a5893d83100f8.jpg"]
     * videoList : []
     * plainText : 心里爽吧
     */

    public String content;
    /**
     * 13-digit values such as 1503653351200 in the sample exceed the int limit of 2147483647, so
     * this field is a long.
     */
    public long time;
    public int replyCount;
    public String personId;
    public String postTitle;
    public int scanCount;
    public String personName;
    public int score;
    public String avt;
    public int zan;
    public int rc;
    public int tc;
    public int InSet;
    public int praiseCount;
    public int collectionCount;
    public String postId;
    public String plainText;
    /**
     * Its element type is UserStarEntity. It is not initialised, so it stays null until assigned.
     */
    public List<UserStarEntity> fReplyDTOList;
    public List<String> imageList = new ArrayList<>();
    public List<VideoModel> videoList = new ArrayList<>();

    @Override
    public String toString() {
        // Strings print inside single quotes, and the lists print through their own toString, so
        // an empty media list shows as [].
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
