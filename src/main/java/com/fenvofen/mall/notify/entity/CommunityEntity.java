/*
 * Serializable data holder for a community record: identity, chat and QR fields, a members list of
 * CommutityMember and a HeadEnity block. All fields are public and filled directly. Serializable
 * on the outer class and both nested classes lets a whole instance be written out, for example
 * into a Bundle. The List implementation stored in members must also be serializable.
 */
package com.fenvofen.mall.notify.entity;

import java.io.Serializable;
import java.util.List;

public class CommunityEntity implements Serializable {

    /**
     * Two separate join flags exist; toString reports only isJoin.
     */
    public boolean isJoin;
    public boolean join;

    public String id;
    public String searchId ;
    public String emChatId ;
    public String name;
    public int open ;
    public String qrUrl;
    public String createTime;
    public String logo;
    public String desc;
    public String owerId;
    public List<CommutityMember> members;
    public  int memberCount;
    public HeadEnity head ;
    public String errorMsg;
    public int top ;
    /**
     * Typed as Object, so any value can be stored here; serializing the entity needs that value to
     * be serializable as well.
     */
    public Object mine;
    public String groupId;
    public String headImage;
    public String owerName;

    /**
     * Nested classes are static, so they serialize without dragging along a reference to an outer
     * CommunityEntity.
     */
    public static class  CommutityMember implements  Serializable{
        public String userId;
        public int role ;
        public int status;
        public String nickName ;

        @Override
        public String toString() {
            return "CommutityMember{" +
                    "userId='" + userId + '\'' +
                    ", role=" + role +
                    ", status=" + status +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }

    public static class HeadEnity implements Serializable{
        public String id ;
        public String userId;
        public String time;
        public String avator;
        public String userName;
        public String nickName ;
        public String groupId ;
        public String roleStr ;

        @Override
        public String toString() {
            return "HeadEnity{" +
                    "id='" + id + '\'' +
                    ", userId='" + userId + '\'' +
                    ", time='" + time + '\'' +
                    ", avator='" + avator + '\'' +
                    ", userName='" + userName + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", roleStr='" + roleStr + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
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
