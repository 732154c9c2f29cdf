/*
 * Reply summary with an avatar source, nickname, reply id and a praise count held as a String
 * rather than a number; PostDetail keeps a list of these.
 */
package com.fenvofen.mall.forum.entity;

public class UserStarEntity {

    public String imageSrc;
    public String replyNickName;
    public String praiseCount;
    public String fReplyId;

    @Override
    public String toString() {
        return "UserStarEntity{" +
                "imageSrc='" + imageSrc + '\'' +
                ", replyNickName='" + replyNickName + '\'' +
                ", praiseCount='" + praiseCount + '\'' +
                ", fReplyId='" + fReplyId + '\'' +
                '}';
    }
}
