/*
 * Holds a discussion group's details as returned in a code/message response, including members,
 * managers and the current user's own membership. GroupInfoDao reads emChatId, headImage and name
 * from the message for both insert and update.
 */
package com.fenvofen.jxm_content.chat.entity;

import com.fenvofen.jxm_content.group.CommunityShareEntity;
import com.fenvofen.jxm_content.group.GroupMemberBean;

import java.util.List;

public class DiscussGroupInfo {

    public String code;
    public MessageBean message;

    public static class MessageBean {
        public String id;
        public String emChatId;
        public String communityId;
        public String searchId;
        public String name;
        public String logo;
        public String desc;
        public String qrUrl;
        public String owerId;
        public String headImage;
        public int count;
        public boolean bindCommunity;
        public List<GroupMemberBean> members;
        public List<GroupMemberBean> managers;
        public GroupMemberBean mine;
        public List<String> userIds;
        public int speakType;
        public int bigSchool;
        public CommunityShareEntity curAnnounceMent;

        /**
         * True when the current user's role is 1 or 2; mine must be non-null, or this throws
         * NullPointerException.
         */
        public boolean isManagerRole() {
            return mine.role == 1 || mine.role == 2;
        }
        /**
         * Prints only some fields; speakType, bigSchool, userIds and curAnnounceMent are not
         * included.
         */
        @Override
        public String toString() {
            return "MessageBean{" +
                    "id='" + id + '\'' +
                    ", emChatId='" + emChatId + '\'' +
                    ", communityId='" + communityId + '\'' +
                    ", searchId='" + searchId + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", desc='" + desc + '\'' +
                    ", qrUrl='" + qrUrl + '\'' +
                    ", owerId='" + owerId + '\'' +
                    ", headImage='" + headImage + '\'' +
                    ", count=" + count +
                    ", mine=" + mine +
                    ", bindCommunity=" + bindCommunity +
                    ", members=" + members +
                    ", managers=" + managers +
                    '}';
        }
    }
}
