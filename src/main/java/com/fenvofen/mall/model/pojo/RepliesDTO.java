/*
 * Holds one reply's fields as public, serializable values; the constructor fills only nickName and
 * content, and toString prints every field for logging.
 */
package com.fenvofen.mall.model.pojo;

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

    /**
     * The other fields stay at Java defaults, null strings and a time of 0, until assigned
     * directly.
     */
    public RepliesDTO(String nickName, String content) {
        this.nickName = nickName;
        this.content = content;
    }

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
}
