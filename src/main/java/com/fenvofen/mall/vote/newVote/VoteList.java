package com.fenvofen.mall.vote.newVote;

import com.fenvofen.entiry.ImageBean;

import java.util.List;

/**
 * 投票列表的一页（appnewvote/getVoteList.do）：总数 count 和本页 list。
 */
public class VoteList {
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条投票。type 1 指定选项，2 需申请；level 0 未开始，1 申请中，2 投票中，3 已结束；
     * isVote/isApply 0 不在范围内，1 可以，2 已经。
     */
    public static class ListBean {
        private String id;
        private int type;
        private int level;
        private int isOwner;
        private int isVote;
        private int isApply;
        private String avatar;
        private String userName;
        private String createTime;
        private String communityNames;
        private String title;
        private String content;
        private String voteStartTime;
        private String voteEndTime;
        private String applyStartTime;
        private String applyEndTime;
        private List<ImageBean> imageList;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getLevel() {
            return level;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public int getIsVote() {
            return isVote;
        }

        public int getIsApply() {
            return isApply;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCommunityNames() {
            return communityNames;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getVoteStartTime() {
            return voteStartTime;
        }

        public String getVoteEndTime() {
            return voteEndTime;
        }

        public String getApplyStartTime() {
            return applyStartTime;
        }

        public String getApplyEndTime() {
            return applyEndTime;
        }

        public List<ImageBean> getImageList() {
            return imageList;
        }
    }
}
