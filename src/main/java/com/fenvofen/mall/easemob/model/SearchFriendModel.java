/*
 * Response model for a friend search whose message carries a count and a user list; getMergeBean
 * turns that list into community merge rows.
 */
package com.fenvofen.mall.easemob.model;

import com.fenvofen.mall.community.model.CommunityUserMergeBean;

import java.util.List;

/**
 * 可能加入的好友
 */
public class SearchFriendModel {

    public MessageBean message;
    public String code;

    public static class MessageBean {

        public int count;
        public List<ListBean> list;

        public static class ListBean {
            public String userId;
            public String userName;
            public String nickName;
            public String avator;
        }
    }

    /**
     * Needs message and message.list to be non-null; an empty list gives an empty result. Each
     * user becomes a non-community, not-joined row, with the nickname as first name and the user
     * name as second name.
     */
    public List<CommunityUserMergeBean.CommunityUserMergeInfo> getMergeBean(){
        CommunityUserMergeBean communityUserMergeBean = new CommunityUserMergeBean();

        for (int i = 0; i < message.list.size(); i++) {

            MessageBean.ListBean messageBean =  message.list.get(i);

            CommunityUserMergeBean.CommunityUserMergeInfo communityUserMergeInfo = new CommunityUserMergeBean.CommunityUserMergeInfo();
            communityUserMergeInfo.isCommunity = 0;
            communityUserMergeInfo.id = messageBean.userId;
            communityUserMergeInfo.firstName = messageBean.nickName;
            communityUserMergeInfo.SecondName = messageBean.userName;
            communityUserMergeInfo.avator = messageBean.avator;
            communityUserMergeInfo.isJoin  =false;


            communityUserMergeBean.list.add(communityUserMergeInfo);
        }
        return communityUserMergeBean.list;
    }
}
