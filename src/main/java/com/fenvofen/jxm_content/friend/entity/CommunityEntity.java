/*
 * Carries one community's data as public fields, including owner, head entry, members and join
 * flags, and is Serializable so it can be passed along whole. It extends SimpleTitleTip, so it can
 * be used wherever that type is expected.
 */
package com.fenvofen.jxm_content.friend.entity;

import com.fenvofen.fulanwidget.easytagdragview.bean.SimpleTitleTip;

import java.io.Serializable;
import java.util.List;

public class CommunityEntity extends SimpleTitleTip implements Serializable{

    public String id;
    public String searchId;
    public String emChatId;
    public String name;
    public String qrUrl;
    public String createTime;
    public String logo;
    public String desc;
    public String owerId;
    /**
     * Stored on its own and not derived from members, so nothing here keeps the two in step.
     */
    public int memberCount;
    public HeadEnity head;
    public boolean isJoin;

    public String errorMsg;
    public String groupId;
    public String headImage;
    public String owerName;

    public List<CommutityMember> members;

    public int open;
    public int top;
    /**
     * A second join boolean, separate from isJoin; each is set on its own.
     */
    public boolean join;
    public Object mine;

    @Override
    public String toString() {
        // Omits errorMsg, groupId, headImage, owerName, open, top, join and mine, and prints
        // members through each CommutityMember's own toString.
        return "CommunityEntity{" +
                "id='" + id + '\'' +
                ", searchId='" + searchId + '\'' +
                ", emChatId='" + emChatId + '\'' +
                ", name='" + name + '\'' +
                ", qrUrl='" + qrUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", logo='" + logo + '\'' +
                ", desc='" + desc + '\'' +
                ", owerId='" + owerId + '\'' +
                ", members=" + members +
                ", memberCount=" + memberCount +
                ", head=" + head +
                ", isJoin=" + isJoin +
                '}';
    }
}
