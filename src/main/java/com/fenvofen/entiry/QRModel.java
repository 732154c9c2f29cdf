/*
 * Holds one response: a string code plus a nested message that describes a group. The message
 * carries the group's ids, name, logo, description, QR link, creation time, owner id, member count
 * and join flags, plus a nested record for one head member. Every level is Serializable, so a
 * whole response can be written with Java serialization. Each level's toString prints its fields
 * for logging.
 */
package com.fenvofen.entiry;

import java.io.Serializable;
import java.util.List;

public class QRModel implements Serializable {

    /**
     * Status code as a plain string; nothing in this class checks its value.
     */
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
     * Group details, nested inside the response; it is static, so it can be built without an outer
     * QRModel.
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
        /**
         * Typed as Object, so it holds whatever the deserializer builds; callers must check the
         * type before casting.
         */
        public Object members;
        /**
         * A single nested member record, separate from the untyped members field.
         */
        public HeadBean head;
        public int memberCount;
        public int open;
        public Object headImage;
        /**
         * Both isJoin and join are kept as separate fields; neither is derived from the other.
         */
        public boolean isJoin;
        public boolean join;

        @Override
        public String toString() {
            // The printed label is "InstitutesMessage", not the class name, and the output
            // includes join but not isJoin.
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
         * One member's profile: ids, names, avatar, role and status codes, and untyped tag and
         * playmate lists.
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
            public Object remarkId;
            public int isOwner;
            /**
             * Wildcard lists, so the element types are whatever the deserializer produced.
             */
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
