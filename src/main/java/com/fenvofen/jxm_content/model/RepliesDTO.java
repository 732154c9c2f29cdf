/*
 * Holds one reply: ids, author name, content, time as a number and as text, and an image string.
 * toString prints all fields for logging.
 */
package com.fenvofen.jxm_content.model;

import java.io.Serializable;

public class RepliesDTO implements Serializable {
    public String id;
    public String nickName;
    public String content;
    public long   time;
    public String timeText;
    public String imageStr;
    public String personId;
    public String userId;

    /**
     * Only the name and content are set here; the other strings stay null and time stays 0 until
     * assigned.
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
