package com.fenvofen.mall.vote.newVote;

import com.fenvofen.bean.Picker;
import com.fenvofen.entiry.ImageBean;

import java.util.List;

/**
 * 一个投票的详情（appnewvote/getOneVote.do）：dto 投票本身，optionList 它的选项。
 */
public class OneVoteBean {
    private DtoBean dto;
    private List<OptionListBean> optionList;

    public DtoBean getDto() {
        return dto;
    }

    public List<OptionListBean> getOptionList() {
        return optionList;
    }

    /**
     * isOwner 是否发起人；isVote 0 不在范围内，1 可以投，2 已投；open 结果是否公开；sign 是否记名；
     * voteCount 最多可选项数；userCount 参加人数。
     */
    public static class DtoBean {
        private int isOwner;
        private int level;
        private int open;
        private int isVote;
        private int sign;
        private int voteCount;
        private int userCount;
        private String voteEndTime;
        private String avatar;
        private String communityNames;
        private String content;
        private String createTime;
        private String title;
        private String userName;
        private List<ImageBean> imageList;

        public int getIsOwner() {
            return isOwner;
        }

        public int getLevel() {
            return level;
        }

        public int getOpen() {
            return open;
        }

        public int getIsVote() {
            return isVote;
        }

        public int getSign() {
            return sign;
        }

        public int getVoteCount() {
            return voteCount;
        }

        public int getUserCount() {
            return userCount;
        }

        public String getVoteEndTime() {
            return voteEndTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCommunityNames() {
            return communityNames;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public List<ImageBean> getImageList() {
            return imageList;
        }
    }

    /**
     * 选项：count 票数，percent 占比（0..1），isSelect 1 为我选的；checked（Picker）为界面上是否勾选。
     */
    public static class OptionListBean extends Picker {
        private String id;
        private String description;
        private int count;
        private double percent;
        private int isSelect;

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public int getCount() {
            return count;
        }

        public double getPercent() {
            return percent;
        }

        public int getIsSelect() {
            return isSelect;
        }
    }
}
