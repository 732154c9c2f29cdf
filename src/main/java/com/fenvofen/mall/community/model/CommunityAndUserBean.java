/*
 * Typed response whose message payload holds two lists, communities and users. Its method flattens
 * both lists into one list of merged entries. getMergeBean reads the inherited message field and
 * maps each community, then each user, into a CommunityUserMergeInfo. Each entry is tagged with
 * isCommunity so a consumer can tell the two kinds apart. All communities come before all users in
 * the result, each group in its incoming order.
 */
package com.fenvofen.mall.community.model;

import java.util.List;

public class CommunityAndUserBean extends HttpResponse<CommunityAndUserBean.CommunityAndUser> {
    public static class CommunityAndUser {

        public List<CommunitiesBean> communities;
        public List<UsersBean> users;

        public static class CommunitiesBean {

            public String id;
            public String groupId;
            public String searchId;
            public String emChatId;
            public String name;
            public String logo;
            public String desc;
            public String qrUrl;
            public String createTime;
            public String owerId;
            public Object members;
            public Object mine;
            public int memberCount;
            /**
             * The only typed nested object here. getMergeBean reads its nickName when head is
             * present.
             */
            public HeadBean head;
            public Object errorMsg;
            public int top;
            public Object headImage;
            public boolean isJoin;
            public boolean join;

            public static class HeadBean {

                public int status;
                public Object remarkId;
                public int isOwner;
                public String id;
                public String groupId;
                public String userId;
                public String userName;
                public String nickName;
                public String avator;
                public String time;
                public int flag;
                public int role;
                public String roleStr;
                public int playmateCount;
                public int playmateFlag;
                public int tagType;
                public List<?> tags;
                public List<?> playmate;
            }
        }

        public static class UsersBean {

            public String userId;
            public String avator;
            public String nickName;
            public String userName;
            @Override
            public String toString() {
                return "UsersBean{" +
                        "userId='" + userId + '\'' +
                        ", avator='" + avator + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", userName='" + userName + '\'' +
                        '}';
            }
        }
    }




    /**
     * Merges communities (first) and users into one list.
     */
    public List<CommunityUserMergeBean.CommunityUserMergeInfo> getMergeBean() {
        // A new holder on each call, so repeated calls build separate lists rather than appending
        // to an earlier one.
        CommunityUserMergeBean communityUserMergeBean=new CommunityUserMergeBean();
        // Both sizes are stored on the holder, but only its list is returned. Callers tell the
        // groups apart by isCommunity instead.
        communityUserMergeBean.communitySize= message.communities.size();
        communityUserMergeBean.personSize=message.users.size();
        // First pass: communities in their incoming order, each marked isCommunity=1.
        for (int i=0;i<message.communities.size();i++){
            CommunityAndUser.CommunitiesBean communitiesBean=message.communities.get(i);
            CommunityUserMergeBean.CommunityUserMergeInfo info=new CommunityUserMergeBean.CommunityUserMergeInfo();
            info.isCommunity=1;
            info.id=communitiesBean.id;
            info.firstName=communitiesBean.name;
            // A community without a head gets an empty second name, so this branch never reads
            // through a null head. Otherwise the head's nickName is used as it is.
            if (communitiesBean.head==null){
                info.SecondName="";
            }else
            info.SecondName=communitiesBean.head.nickName;
            // The community logo serves as the avatar.
            info.avator=communitiesBean.logo;
            info.isJoin=communitiesBean.isJoin;
            communityUserMergeBean.list.add(info);

        }


        // Second pass: users follow every community. For example, 3 communities and 2 users give
        // entries 0 to 2 for communities and 3 to 4 for users.
        for (int i=0;i<message.users.size();i++){
            CommunityAndUser.UsersBean usersBean=message.users.get(i);
            CommunityUserMergeBean.CommunityUserMergeInfo info=new CommunityUserMergeBean.CommunityUserMergeInfo();
            info.isCommunity=0;
            info.id=usersBean.userId;
            // For a user, nickName becomes the first name and userName the second.
            info.firstName=usersBean.nickName;
            info.SecondName=usersBean.userName;
            info.avator=usersBean.avator;
            // Users are always marked not joined, so isJoin only varies for community entries.
            info.isJoin=false;
            communityUserMergeBean.list.add(info);

        }



        // Returns only the merged list, not the holder with its stored sizes.
        return communityUserMergeBean.list;
    }
}
