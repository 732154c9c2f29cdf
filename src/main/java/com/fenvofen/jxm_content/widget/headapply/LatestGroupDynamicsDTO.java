/*
 * Holds the newest community dynamic as the server returns it: who posted it, its type code and a
 * readed flag. getText turns the type and nickName into the banner line.
 */
package com.fenvofen.jxm_content.widget.headapply;

import java.util.ArrayList;
import java.util.List;

public class LatestGroupDynamicsDTO {
    public String id;
    public String userId;
    public String communityId;
    public List<String> readedList = new ArrayList<>();
    public String communityDetailId;
    public int type;
    public String nickName;
    public String message;
    /**
     * HeadApplyComunityView treats 0 as unread and shows the banner only in that case.
     */
    public int readed;

    @Override
    public String toString() {
        return "LatestGroupDynamicsDTO{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", communityId='" + communityId + '\'' +
                ", readedList=" + readedList +
                ", communityDetailId='" + communityDetailId + '\'' +
                ", type=" + type +
                ", nickName='" + nickName + '\'' +
                ", message='" + message + '\'' +
                ", readed=" + readed +
                '}';
    }

    /**
     * Only types 1 and 5 produce text: the nickname in quotes followed by a fixed phrase. Any
     * other type returns null, and a null nickName prints as null inside the quotes.
     */
    public String getText() {
        String string = null;
        if (type == 1) {
            string = "\"" + nickName + "\"" + "发布了一条新通知";
        } else if (type == 5) {
            string = "\"" + nickName + "\"" + "发布了一条新作业";
        }
        return string;
    }
}
