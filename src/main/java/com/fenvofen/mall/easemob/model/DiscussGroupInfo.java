/*
 * Discussion-group reply whose MessageBean holds group ids, the bound community, members,
 * managers, a single member record in mine and the current announcement. getAnnounceMentText turns
 * that announcement into one line of text, and isManagerRole reads the role on mine.
 */
package com.fenvofen.mall.easemob.model;

import android.text.TextUtils;

import com.fenvofen.mall.community.model.CommunityShareEntity;

import java.util.List;

public class DiscussGroupInfo {

    public String code;
    public MessageBean message;

    /**
     * Needs message to be set. Picks the announcement title, else its content, else a picture
     * placeholder when both are empty; with no announcement at all it returns a fixed no-notice
     * text. Example: an empty title and content "Hi" give "Hi".
     */
    public String getAnnounceMentText() {
        CommunityShareEntity announceMent = this.message.curAnnounceMent;
        if (announceMent != null) {
            if (!TextUtils.isEmpty(announceMent.title))
                return announceMent.title;
            if (!TextUtils.isEmpty(announceMent.content))
                return announceMent.content;
            return "[图片]";
        } else {
            return "还没有发布过通知";
        }
    }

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
        public GroupMemberBean mine;
        public boolean bindCommunity;
        public List<GroupMemberBean> members;
        public List<GroupMemberBean> managers;
        public CommunityShareEntity curAnnounceMent;

        /**
         * True only for role values 1 and 2; mine must be non-null.
         */
        public boolean isManagerRole() {
            return mine.role == 1 || mine.role == 2;
        }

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
