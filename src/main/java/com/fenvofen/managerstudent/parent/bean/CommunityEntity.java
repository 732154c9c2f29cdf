/*
 * Holds one community's data as public fields that callers read and write directly. It extends
 * SimpleTitleTip and is Serializable. Its members list holds CommutityMember objects and its head
 * field holds a HeadEnity, and both of those classes are Serializable too.
 */
package com.fenvofen.managerstudent.parent.bean;

import com.fenvofen.fulanwidget.easytagdragview.bean.SimpleTitleTip;

import java.io.Serializable;
import java.util.List;

/**
 * 社群实体
 */

public class CommunityEntity extends SimpleTitleTip implements Serializable{

    public  String id;
    public  String searchId;
    public  String emChatId;
    public  String name;
    public  String qrUrl;
    public  String createTime;
    public String headImage;
    public  String logo;
    public  String desc;
    public  String owerId;
    public  List<CommutityMember> members;
    public  int memberCount;
    public  boolean join;
    public  boolean isChecked;
    public  int open;
    public  boolean isJoin;
    public String groupId;
    public  HeadEnity head;
    public String owerName;
    /**
     * Declared as Object, so serializing this entity succeeds only when mine is null or holds a
     * Serializable value.
     */
    public Object mine;
    public String errorMsg;
    public int top;

    @Override
    public String toString() {
        // Prints only some fields. headImage, join, isChecked, open, groupId, owerName, mine,
        // errorMsg and top are left out of the text.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
