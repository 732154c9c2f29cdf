/*
 * Group-info reply: a status code plus a MessageBean with the group's ids, name, images and
 * creation data, one member record in mine and the member list. Each level overrides toString, so
 * printing the top object prints the whole tree, members included.
 */
package com.fenvofen.mall.easemob.model;

import java.util.List;

public class ChatGroupInfo {

    public String code;
    public MessageBean message;

    @Override
    public String toString() {
        return "ChatGroupInfo{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * Group details; mine holds a single MembersBean and members a list of them, and both are
     * printed by toString.
     */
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
         * Starts as placeholder text rather than null, so an unset announcement still prints and
         * displays as text.
         */
        public String curAnnounceMent = "空";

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

        /**
         * One member's record; remarkId is an untyped Object and tags and playmate are untyped
         * lists, so readers must cast their contents.
         */
        public static class MembersBean {

            public String id;
            public String userId;
            /**
             * Placeholder until a real nickname is assigned, so a member without one still prints
             * text instead of null.
             */
            public String nickName = "未获取";
            public String time;
            public String avator;
            public String groupId;
            public String communiytId;
            public String roleStr;
            public int status;
            public int flag;
            public int role;
            public int playmateCount;
            public int tagType;
            public boolean playmateFlag;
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
