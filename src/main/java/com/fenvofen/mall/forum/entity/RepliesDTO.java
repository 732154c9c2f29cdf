/*
 * Serializable reply record with author names, text, time, image string and ids. Its only
 * constructor takes nickName and content, so it has no no-argument constructor, and every other
 * field stays null or 0 until assigned directly.
 */
package com.fenvofen.mall.forum.entity;

import java.io.Serializable;

public class RepliesDTO implements Serializable {
    public String id;
    public String nickName;
    public String content;
    public long time;
    public String timeText;
    public String imageStr;
    public String personId;
    public String userId;

    @Override
    public String toString() {
        return "RepliesDTO{" +
                "id='" + id + '\'' +
                ", nickName='" + nickName + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", timeText='" + timeText + '\'' +
                ", imageStr='" + imageStr + '\'' +
                ", personId='" + personId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    public RepliesDTO(String nickName, String content) {
        this.nickName = nickName;
        this.content = content;
    }
}
