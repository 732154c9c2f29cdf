/*
 * Holds an image source, a reply nickname, a praise count and a reply id, all as strings, so
 * praiseCount must be parsed before any numeric use.
 */
package com.fenvofen.mall.model.pojo;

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
