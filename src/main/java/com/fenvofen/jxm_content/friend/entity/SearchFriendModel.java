/*
 * Holds a search response of user entries and converts them into CommunityUserMergeInfo entries
 * marked as persons.
 */
package com.fenvofen.jxm_content.friend.entity;

import java.util.List;

//查找好友的Bean
public class SearchFriendModel
{
    public String code;
    public MessageBean message;

    public List<CommunityUserMergeBean.CommunityUserMergeInfo> getMergeBean() {
        CommunityUserMergeBean bean = new CommunityUserMergeBean();
        // Requires message and message.list to be non-null; an empty list gives an empty result.
        for (int i = 0; i < message.list.size(); i++)
        {
            SearchFriendModel.MessageBean.ListBean userBean = message.list.get(i);
             CommunityUserMergeBean.CommunityUserMergeInfo mergeInfo = new CommunityUserMergeBean.CommunityUserMergeInfo();
            // Each entry is marked as a person (isCommunity 0) and not joined. nickName becomes
            // firstName and userName becomes SecondName.
            mergeInfo.isCommunity = 0;
            mergeInfo.id = userBean.userId;
            mergeInfo.firstName = userBean.nickName;
            mergeInfo.SecondName = userBean.userName;
            mergeInfo.avator = userBean.avator;
            mergeInfo.isJoin = false;
            bean.list.add(mergeInfo);
        }
        // Only the list is returned; the wrapper's communitySize and personSize stay 0.
        return bean.list;
    }

    public static class MessageBean
    {

        public int count;
        public List<ListBean> list;


        public static class ListBean
        {

            public String userId;
            public String userName;
            public String nickName;
            public String avator;
        }
    }
}
