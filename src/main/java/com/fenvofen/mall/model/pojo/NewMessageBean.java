/*
 * Models a message response: a code string plus a MessageBean that holds a count and a list of
 * ListBean entries. Each ListBean refers to a UserBean, a PostEntity and a ReplyBean, and any of
 * the three may be null. Calling toString on the outer object walks down through every level,
 * because each nested type builds its text from its children's toString. All nested types
 * implement Serializable, as the outer class does.
 */
package com.fenvofen.mall.model.pojo;

import java.io.Serializable;
import java.util.List;

public class NewMessageBean implements Serializable {


    /**
     * code : 200
     * message : {"count":2,"list":[...]}
     */

    public String code;
    /**
     * Stays null until assigned, in which case toString prints message=null.
     */
    public MessageBean message;

    @Override
    public String toString() {
        return "NewMessageBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * Holds the count and the list. count is its own field and is not computed from the list, so
     * the two can differ if they are set separately.
     */
    public static class MessageBean implements Serializable{
        /**
         * count : 2
         * list : [...]
         */

        public int count;
        /**
         * Not initialised, so it stays null until assigned and needs a null check before
         * iteration.
         */
        public List<ListBean> list;

        @Override
        public String toString() {
            return "InstitutesMessage{" +
                    "count=" + count +
                    ", list=" + list +
                    '}';
        }

        /**
         * One message entry: an id, an int type, untyped content, a long time, and the user, post
         * and reply it refers to.
         */
        public static class ListBean implements Serializable {
            /**
             * id : 8aaf0757501faf969150201aa54d0011
             * type : 4
             * content : null
             * time : 1481797327013
             */

            public String id;
            /**
             * A plain int that defaults to 0 when unset. Nothing in this class interprets its
             * values.
             */
            public int type;
            /**
             * Typed Object, so it can hold any value. It prints through that value's own toString,
             * or as null.
             */
            public Object content;
            /**
             * 13-digit values such as 1481797327013 in the sample above exceed the int limit of
             * 2147483647, which is why this field needs a long.
             */
            public long time;
            public UserBean user;
            /**
             * Reuses PostEntity, so getFileList and getAllImageList are available on the linked
             * post.
             */
            public PostEntity post;
            public ReplyBean reply;

            @Override
            public String toString() {
                return "InstituteBean{" +
                        "id='" + id + '\'' +
                        ", type=" + type +
                        ", content=" + content +
                        ", time=" + time +
                        ", user=" + user +
                        ", post=" + post +
                        ", reply=" + reply +
                        '}';
            }

            /**
             * A user: an id, int sex, role and permission values, names, an avatar string, three
             * untyped info fields, a double balance and an int experience value.
             */
            public static class UserBean implements Serializable {
                /**
                 * id : 8aaf075750b774ed0150b77fdc650002
                 * sex : 1
                 * role : 1
                 * permission : 0
                 * name : user
                 * avt : defaultUser.png
                 * schoolInfo : null
                 * geoInfo : null
                 * gradeInfo : null
                 * balance : 0.0
                 * experienceValue : 0
                 */

                public String id;
                /**
                 * These ints default to 0 when unset, matching the 0 permission shown in the
                 * sample.
                 */
                public int sex;
                public int role;
                public int permission;
                public String name;
                public String nickName;
                public String avt;
                public String passWord;
                /**
                 * schoolInfo, geoInfo and gradeInfo are typed Object and are null in the sample,
                 * so check or cast them before use.
                 */
                public Object schoolInfo;
                public Object geoInfo;
                public Object gradeInfo;
                /**
                 * A double, so it prints with a decimal point, for example 0.0 when unset.
                 */
                public double balance;
                public int experienceValue;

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

            /**
             * A reply: ids for the reply, person, post and section, text, timing, media fields,
             * counters and flag values.
             */
            public static class ReplyBean implements Serializable{
                /**
                 * fReplyId : 8aaf0757501faf969150201aa12f0010
                 * personId : 8aaf075750b774ed0150b77fdc650002
                 * plainText : 发大水法
                 * postId : 8aaf07574f91339f014f9161bded01a1
                 * postSectionId : 201608221450170010002
                 * platform : APP
                 * time : 1481797112735
                 * updateTime : 0
                 * internalName :
                 * userReplyList : ["defaultUser.png"]
                 * replyImage : uploadFile/gupiaoji.png
                 * appImageList :
                 * appVideoList :
                 * replyComment :
                 * floor : 1
                 * replyToCount : 0
                 * videoList : []
                 * imageList : []
                 * praiseCount : 0
                 * remove : 0
                 * repliesFlag : 0
                 * repliesToReply : 0
                 * download : 0
                 * audioList : []
                 * repliesList : null
                 * repliesToReplyForPostFlor : null
                 * voiceFile :
                 * isZan : 0
                 */

                public String fReplyId;
                public String personId;
                public String personName;
                public String plainText;
                public String postId;
                public String postSectionId;
                public String platform;
                /**
                 * Both are longs and default to 0 when unset. An updateTime of 0 appears in the
                 * sample above.
                 */
                public long time;
                public long updateTime;
                /**
                 * appVideoList and appImageList are strings, while videoList and imageList are
                 * lists, so the app-prefixed fields hold text rather than collections.
                 */
                public String appVideoList;
                public int floor;
                /**
                 * List<?> lets any element type be stored, but callers read the elements only as
                 * Object, and the compiler rejects adding anything except null.
                 */
                public List<?> videoList;
                public List<?> imageList;
                public int praiseCount;
                public int remove;
                public int repliesFlag;
                public int repliesToReply;
                public int download;
                public List<?> audioList;
                public List<?> repliesList;
                public String appImageList;
                public String replyImage;
                public String replyComment;
                public int replyToCount;
                public List<?> userReplyList;
                public String voiceFile;
                public int isZan;

                @Override
                public String toString() {
                    // Scalar fields print in case-sensitive alphabetical order, for example
                    // fReplyId before floor. The five list fields follow, also in alphabetical
                    // order.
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
        }
    }
}
