/*
 * Serializable community record that extends SimpleTitleTip, so it can stand wherever that type is
 * expected. It adds identity, ownership, membership and display fields, plus a local isChecked
 * flag.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.fulanwidget.easytagdragview.bean.SimpleTitleTip;

import java.io.Serializable;
import java.util.List;

public class CommunityEntity extends SimpleTitleTip implements Serializable {

    public String id;
    public String searchId;
    public String emChatId;
    public String name;
    public String qrUrl;
    public String createTime;
    public String logo;
    public String desc;
    public String owerId;
    public int memberCount;
    public HeadEnity head;
    public boolean isJoin;

    public String errorMsg;
    public int top;
    public String headImage;
    public boolean join;
    /**
     * A typed member list of CommutityMember, alongside a typed head of HeadEnity.
     */
    public List<CommutityMember> members;
    public String groupId;

    public String owerName;

    public Object mine;
    public int open;

    /**
     * Local selection state, not included in toString.
     */
    public boolean isChecked;

    @Override
    public String toString() {
        // Prints fields up to isJoin only; groupId, owerName, top, errorMsg, headImage, join,
        // mine, open and isChecked are left out.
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
