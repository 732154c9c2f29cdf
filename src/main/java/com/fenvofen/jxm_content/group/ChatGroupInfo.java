/*
 * Holds a group-detail response: a status code plus a MessageBean with the group's fields, the
 * current user's own membership and the full member list. All fields are public and mutable, and
 * the toString methods print every field, nesting member beans inside the group bean.
 */
package com.fenvofen.jxm_content.group;

import java.util.List;

public class ChatGroupInfo {

    /**
     * Kept as a String, so checks against a status value need string equality.
     */
    public String code;
    public MessageBean message;

    @Override
    public String toString() {
        return "ChatGroupInfo{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    public static class MessageBean {

        public String id;
        public String searchId;
        public String emChatId;
        public String name;
        public String logo;
        public String desc;
        public String qrUrl;
        public String createTime;
        public String owerId;
        /**
         * Defaults to a fixed placeholder string, so an announcement that is never set reads as
         * that placeholder rather than null.
         */
        public String curAnnounceMent = "空";
        /**
         * The current user's own member entry, of the same type as each element of members.
         */
        public MembersBean mine;
        public List<MembersBean> members;

        @Override
        public String toString() {
            return "MessageBean{" +
                    "id='" + id + '\'' +
                    ", searchId='" + searchId + '\'' +
                    ", emChatId='" + emChatId + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", desc='" + desc + '\'' +
                    ", qrUrl='" + qrUrl + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", owerId='" + owerId + '\'' +
                    ", curAnnounceMent='" + curAnnounceMent + '\'' +
                    ", mine=" + mine +
                    ", members=" + members +
                    '}';
        }

        public static class MembersBean {

            public String id;
            public String userId;
            public String time;
            public String avator;
            /**
             * Starts as a placeholder string rather than null, so code reading nickName before it
             * is set gets that text.
             */
            public String nickName = "未获取";
            public String groupId;
            public String communiytId;
            public String roleStr;
            /**
             * The int fields default to 0 and playmateFlag to false when they are never filled in.
             */
            public int status;
            public int flag;
            public int role;
            public int playmateCount;
            public int tagType;
            public boolean playmateFlag;
            /**
             * remarkId, tags and playmate have no concrete element type, so their contents can
             * only be inspected as Object.
             */
            public Object remarkId;
            public List<?> tags;
            public List<?> playmate;

            @Override
            public String toString() {
                return "MembersBean{" +
                        "id='" + id + '\'' +
                        ", userId='" + userId + '\'' +
                        ", time='" + time + '\'' +
                        ", avator='" + avator + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", groupId=" + groupId +
                        ", communiytId='" + communiytId + '\'' +
                        ", roleStr='" + roleStr + '\'' +
                        ", status=" + status +
                        ", flag=" + flag +
                        ", role=" + role +
                        ", playmateCount=" + playmateCount +
                        ", tagType=" + tagType +
                        ", playmateFlag=" + playmateFlag +
                        ", remarkId=" + remarkId +
                        ", tags=" + tags +
                        ", playmate=" + playmate +
                        '}';
            }
        }
    }

}
