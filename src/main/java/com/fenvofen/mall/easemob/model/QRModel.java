/*
 * Serializable reply describing a group found by QR code: ids, name, images, QR link, member
 * count, open and join flags and a HeadBean record for one member. Because it is Serializable,
 * every object reachable from its fields must be serializable too, including whatever fills the
 * Object-typed fields.
 */
package com.fenvofen.mall.easemob.model;

import java.io.Serializable;
import java.util.List;

public class QRModel implements Serializable {

    public String code;
    public MessageBean message;

    @Override
    public String toString() {
        return "QRModel{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * members and headImage are typed Object, so their contents depend on how the reply was parsed
     * and need a cast to use.
     */
    public static class MessageBean implements Serializable {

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
        public HeadBean head;
        public int memberCount;
        public int open;
        public Object headImage;
        /**
         * join and isJoin are separate fields, and nothing here keeps them equal.
         */
        public boolean join;
        public boolean isJoin;

        @Override
        public String toString() {
            return "InstitutesMessage{" +
                    "id='" + id + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", searchId='" + searchId + '\'' +
                    ", emChatId='" + emChatId + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", desc='" + desc + '\'' +
                    ", qrUrl='" + qrUrl + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", owerId='" + owerId + '\'' +
                    ", members=" + members +
                    ", head=" + head +
                    ", memberCount=" + memberCount +
                    ", open=" + open +
                    ", headImage=" + headImage +
                    ", join=" + join +
                    '}';
        }

        /**
         * Member record like GroupMemberBean plus an int isOwner flag; it must stay Serializable
         * because MessageBean holds it in a serialized field.
         */
        public static class HeadBean implements Serializable {

            public String id;
            public String userId;
            public String time;
            public String avator;
            public String userName;
            public String nickName;
            public String groupId;
            public String roleStr;
            public int status;
            public int flag;
            public int role;
            public int playmateCount;
            public int tagType;
            public int playmateFlag;
            /**
             * Typed Object like MessageBean's members, so it needs a cast before use.
             */
            public Object remarkId;
            public int isOwner;
            public List<?> tags;
            public List<?> playmate;

            @Override
            public String toString() {
                return "HeadBean{" +
                        "id='" + id + '\'' +
                        ", userId='" + userId + '\'' +
                        ", time='" + time + '\'' +
                        ", avator='" + avator + '\'' +
                        ", userName='" + userName + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", groupId='" + groupId + '\'' +
                        ", roleStr='" + roleStr + '\'' +
                        ", status=" + status +
                        ", flag=" + flag +
                        ", role=" + role +
                        ", playmateCount=" + playmateCount +
                        ", tagType=" + tagType +
                        ", playmateFlag=" + playmateFlag +
                        ", remarkId=" + remarkId +
                        ", isOwner=" + isOwner +
                        ", tags=" + tags +
                        ", playmate=" + playmate +
                        '}';
            }
        }
    }
}
