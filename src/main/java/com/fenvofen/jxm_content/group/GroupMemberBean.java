/*
 * Holds one group member's values in public fields and implements Serializable. toString prints
 * every field except userName.
 */
package com.fenvofen.jxm_content.group;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GroupMemberBean implements Serializable{

    public String id;
    public String userId;
    public String time;
    public String avator;
    public String nickName;
    public String userName;
    public String groupId;
    public String communiytId;
    public String roleStr;
    public int status;
    public int flag;
    public int role;
    public int playmateCount;
    public int tagType;
    public int playmateFlag;
    public String remarkId;
    public List<?> tags;
    public List<?> playmate;

    @Override
    public String toString() {
        return "GroupMemberBean{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", time='" + time + '\'' +
                ", avator='" + avator + '\'' +
                ", nickName='" + nickName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", communiytId=" + communiytId +
                ", roleStr='" + roleStr + '\'' +
                ", status=" + status +
                ", flag=" + flag +
                ", role=" + role +
                ", playmateCount=" + playmateCount +
                ", tagType=" + tagType +
                ", playmateFlag=" + playmateFlag +
                ", remarkId=" + remarkId +
                ", tags=" + tags +
                ", playmate=" + playmate +
                '}';
    }

    /**
     * Falls back to userName when nickName is null or empty. For example, nickName "" with
     * userName "abc" gives "abc", and the result is null when both are null.
     */
    public String getName(){
        return TextUtils.isEmpty(nickName)?userName:nickName;
    }
}
