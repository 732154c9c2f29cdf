/*
 * Serializable data model for a new-message response: a code, plus a message that holds a count
 * and a list of entries. Each entry carries the post, reply, user, time and type involved.
 * Serializable lets NewMessageActivity receive a MessageBean as an Intent extra. Java
 * serialization needs every non-transient object reached from it to be Serializable as well, which
 * is why the nested classes implement it too. The toString methods build dumps for logging, but
 * ListBean has no toString of its own, so list entries print as class name and hash.
 */
package com.fenvofen.jxm_pcenter.message;

import java.io.Serializable;
import java.util.List;

public class NewMessageBean implements Serializable {

    public String code;
    public MessageBean message;

    @Override
    public String toString() {
        return "NewMessageBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * The object passed as the "new_message" extra; its list is what NewMessageActivity gives to
     * the adapter.
     */
    public static class MessageBean implements Serializable {

        public int count;
        public List<ListBean> list;

        @Override
        public String toString() {
            return "InstitutesMessage{" +
                    "count=" + count +
                    ", list=" + list +
                    '}';
        }

        /**
         * One message entry. The adapter reads type, time, user.avt, user.name, post.appImageList
         * and post.plainText, and reads reply.plainText when type is not 2. So user and post must
         * be non-null for a row to render, and reply must be too unless type is 2.
         */
        public static class ListBean implements Serializable {

            public Object content;
            public String id;
            public PostEntity post;
            public ReplyBean reply;
            /**
             * Passed to TimeUtils.getDataString for display; if parsing fails there, the row's
             * time is blank.
             */
            public long time;
            public int type;
            public UserBean user;
        }

        /**
         * Reply attached to an entry. Of its fields, the adapter reads only plainText, while
         * toString lists every field.
         */
        public static class ReplyBean implements Serializable {

            public String appImageList;
            public String appVideoList;
            public String plainText;
            public int download;
            public int floor;
            public String fReplyId;
            public List<?> audioList;
            public List<?> imageList;

            public int isZan;

            public List<?> repliesList;
            public List<?> userReplyList;
            public List<?> videoList;

            public String personId;
            public String personName;

            public int praiseCount;
            public int remove;
            public int repliesFlag;
            public int repliesToReply;
            public String replyComment;
            public String replyImage;
            public int replyToCount;
            public long time;
            public long updateTime;
            public String voiceFile;
            public String platform;

            public String postId;
            public String postSectionId;

            @Override
            public String toString() {
                return "ReplyBean{" +
                        "appImageList='" + appImageList + '\'' +
                        ", appVideoList='" + appVideoList + '\'' +
                        ", download=" + download +
                        ", fReplyId='" + fReplyId + '\'' +
                        ", floor=" + floor +
                        ", isZan=" + isZan +
                        ", personId='" + personId + '\'' +
                        ", personName='" + personName + '\'' +
                        ", plainText='" + plainText + '\'' +
                        ", platform='" + platform + '\'' +
                        ", postId='" + postId + '\'' +
                        ", postSectionId='" + postSectionId + '\'' +
                        ", praiseCount=" + praiseCount +
                        ", remove=" + remove +
                        ", repliesFlag=" + repliesFlag +
                        ", repliesToReply=" + repliesToReply +
                        ", replyComment='" + replyComment + '\'' +
                        ", replyImage='" + replyImage + '\'' +
                        ", replyToCount=" + replyToCount +
                        ", time=" + time +
                        ", updateTime=" + updateTime +
                        ", voiceFile='" + voiceFile + '\'' +
                        ", audioList=" + audioList +
                        ", imageList=" + imageList +
                        ", repliesList=" + repliesList +
                        ", userReplyList=" + userReplyList +
                        ", videoList=" + videoList +
                        '}';
            }
        }

        /**
         * Author of an entry. The adapter shows name and builds the avatar address by appending
         * avt to a fixed prefix.
         */
        public static class UserBean implements Serializable {

            public String avt;
            public int experienceValue;
            public Object geoInfo;
            public String id;
            public String name;
            public String nickName;
            public String passWord;
            public int permission;
            public int role;
            public Object schoolInfo;
            public int sex;

            public Object gradeInfo;
            public double balance;

            @Override
            public String toString() {
                return "UserBean{" +
                        "id='" + id + '\'' +
                        ", sex=" + sex +
                        ", role=" + role +
                        ", permission=" + permission +
                        ", name='" + name + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", avt='" + avt + '\'' +
                        ", passWord='" + passWord + '\'' +
                        ", schoolInfo=" + schoolInfo +
                        ", geoInfo=" + geoInfo +
                        ", gradeInfo=" + gradeInfo +
                        ", balance=" + balance +
                        ", experienceValue=" + experienceValue +
                        '}';
            }
        }
    }
}
