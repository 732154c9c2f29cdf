/*
 * Describes the latest activity entry in a group: ids, a type code, the poster's nick name, a
 * message, a list of readers and a read flag. getText turns the type into a display line.
 */
package com.fenvofen.mall.community.model;

import java.util.ArrayList;
import java.util.List;

public class LatestGroupDynamicsDTO {

    public String id;
    public String userId;
    public String communityId;
    /**
     * Initialised empty, so it is non-null unless replaced.
     */
    public List<String> readedList = new ArrayList<>();
    public String communityDetailId;
    public int type;
    public String nickName;
    public String message;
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
     * Type 1 gives the nick name in double quotes followed by a "posted a new notice" phrase. Type
     * 5 gives the same with a "posted new homework" phrase, so nickName A with type 5 yields the
     * text "A" plus that phrase. Any other type returns null, which callers must handle.
     */
    public String getText() {
        if (type == 1) {
            return "\"" + nickName + "\"发布了一条新通知";
        } else if (type == 5) {
            return "\"" + nickName + "\"发布了一条新作业";
        }
        return null;
    }
}
