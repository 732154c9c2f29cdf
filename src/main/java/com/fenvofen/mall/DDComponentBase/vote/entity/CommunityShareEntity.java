/*
 * Serializable model of a shared community resource that also carries vote data. It holds author
 * and text fields, attachments split by kind, counters for likes, comments and unread items, and a
 * vote block with options, deadline, totals and per-option VoteResult entries. getAllFileEntity
 * merges the four file lists, and toString prints the general fields but not the vote fields.
 */
package com.fenvofen.mall.DDComponentBase.vote.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区分享模型
 */
public class CommunityShareEntity implements Serializable {
    public String id;  // 主体编号
    public String communityId;  // 自定义社区编号
    public String userId;  // 分享人编号
    public String content;  // 文字描述
    public String title;  // 标题描述
    public String time;  // 分享时间
    public String imageUrl;  // 头像Url
    public String nickName;  // 分享人
    public int type;    // 消息类型
    public List<CommunityFileEntity> attachements;  //附件列表
    public List<CommunityFileEntity> vedios;  //视频列表
    public List<CommunityFileEntity> images;  //图片列表
    public List<CommunityFileEntity> voices;  //语音列表
    public List<PartInContentDTO> partList;
    public String shareUrl;
    public String shareImage;
    public String shareTitle;
    public String sharePrice;
    /**
     * Unlike the four file lists above, videoDTOs and voteUsers start as empty lists, so they stay
     * non-null unless the parser assigns null.
     */
    public List<VideoDTO> videoDTOs = new ArrayList<>(); // 视频列表
    /**
     * 该资源点赞人数
     */
    public int partInCount;

    /**
     * 该资源未读数据
     */
    public int unReadCount;

    /**
     * 评论数量
     */
    public int partIncotentCount; // 该资源评论数

    public List<String> partInList;

    public List<String> unReadList;

    // 当前用户是否是主体发布者
    public int isOwner;
    /**
     * 用于判断该资源是否点赞
     */
    public int isZan;
    /**
     * 赞数量
     */
    public int zanCount;


    //--------------------投票-----------------------

    public String voteContent;  // 问题
    public List<String> voteOptions;  // 选项
    public int voteDeadFlag;  // 投票状态
    public long voteDeadTime;  // 投票截止日期
    public int voteType;  // 投票类型
    public int voteCount;  // 投票总数
    public List<User> voteUsers = new ArrayList<>();
    public int top = 0;

    public int voteMaxCount;  // 最大投票数
    public int hasVoted;
    public int readFlag;

    public List<VoteResult> mapList;
    public int voteTotalCount;


    // 获取所有的FileEntity集合
    public List<CommunityFileEntity> getAllFileEntity() {
        // The merged order is attachments, images, videos, then voices. All four lists must be
        // non-null: they have no initializer, and addAll throws NullPointerException on a null
        // list.
        List<CommunityFileEntity> fileList = new ArrayList<CommunityFileEntity>();
        fileList.addAll(attachements);
        fileList.addAll(images);
        fileList.addAll(vedios);
        fileList.addAll(voices);
        return fileList;
    }

    @Override
    public String toString() {
        return "CommunityShareEntity{"
                + "id='" + id + '\''
                + ", communityId='" + communityId + '\''
                + ", userId='" + userId + '\''
                + ", content='" + content + '\''
                + ", title='" + title + '\''
                + ", time='" + time + '\''
                + ", imageUrl='" + imageUrl + '\''
                + ", nickName='" + nickName + '\''
                + ", type=" + type
                + ", attachements=" + attachements
                + ", vedios=" + vedios
                + ", images=" + images
                + ", voices=" + voices
                + ", partList=" + partList
                + ", shareUrl='" + shareUrl + '\''
                + ", shareImage='" + shareImage + '\''
                + ", shareTitle='" + shareTitle + '\''
                + ", sharePrice='" + sharePrice + '\''
                + ", partInCount=" + partInCount
                + ", unReadCount=" + unReadCount
                + ", partIncotentCount=" + partIncotentCount
                + ", partInList=" + partInList
                + ", unReadList=" + unReadList
                + '}';
    }

    /**
     * VoteResult and User are inner, non-static classes, so each instance holds a reference to an
     * enclosing CommunityShareEntity. Serializing one therefore also writes that outer object.
     */
    public class VoteResult implements Serializable {
        public boolean isVote = false;
        public List<User> voteUsers = new ArrayList<>();
        public String voteItemPercent;
        public String voteItemStr;
        public int voteItemCount;
        public int hasVoted;
    }

    public class User implements Serializable {
        public String userId;
        public String id;
        public String time;
        public String userName;
        public String nickName;
        public String avator;
        public int sex;
        public String sexStr;
    }


}
