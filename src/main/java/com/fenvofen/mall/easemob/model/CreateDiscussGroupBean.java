/*
 * Reply to a discussion-group creation request: a status code plus the new group's ids, name,
 * images, QR link, owner and an int count, with toString at both levels.
 */
package com.fenvofen.mall.easemob.model;

public class CreateDiscussGroupBean {

    public String code;
    public MessageBean message;

    @Override
    public String toString() {
        return "CreateDiscussGroupBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    public static class MessageBean {

        public String id;
        public String emChatId;
        public String name;
        public String logo;
        public String desc;
        public String qrUrl;
        public String owerId;
        public String headImage;
        public int count;

        @Override
        public String toString() {
            return "MessageBean{" +
                    "id='" + id + '\'' +
                    ", emChatId='" + emChatId + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", desc='" + desc + '\'' +
                    ", qrUrl='" + qrUrl + '\'' +
                    ", owerId='" + owerId + '\'' +
                    ", headImage='" + headImage + '\'' +
                    ", count=" + count +
                    '}';
        }
    }
}
