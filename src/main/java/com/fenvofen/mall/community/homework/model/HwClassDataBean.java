/*
 * Mutable record for one class group. It holds identity, display and membership fields for a group
 * entry, plus a local isSelected flag that the response data does not carry.
 */
package com.fenvofen.mall.community.homework.model;

public class HwClassDataBean {
    public String id;
    public String groupId;
    public String searchId;
    public String emChatId;
    public String name;
    public String logo;
    public String desc;
    public String qrUrl;
    public String createTime;
    public String owerId;
    /**
     * members, head, mine and errorMsg are typed as Object, so this class puts no structure on
     * their values.
     */
    public Object members;
    public Object head;
    public int memberCount;
    public int open;
    public String headImage;
    public boolean isJoin;
    public Object mine;
    public Object errorMsg;
    public int top;
    public boolean join;
    /**
     * isSelected is left out of toString, so the selection state never appears in the printed
     * form.
     */
    public boolean isSelected;

    @Override
    public String toString() {
        // Prints every field except isSelected. Object-typed fields print through their own
        // toString, or as null.
        return "HwClassDataBean{" +
                "id='" + id + '\'' +
                ", groupId='" + groupId + '\'' +
                ", searchId='" + searchId + '\'' +
                ", emChatId='" + emChatId + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", desc='" + desc + '\'' +
                ", qrUrl='" + qrUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", owerId='" + owerId + '\'' +
                ", members=" + members +
                ", head=" + head +
                ", memberCount=" + memberCount +
                ", open=" + open +
                ", headImage='" + headImage + '\'' +
                ", isJoin=" + isJoin +
                ", mine=" + mine +
                ", errorMsg=" + errorMsg +
                ", top=" + top +
                ", join=" + join +
                '}';
    }
}
