/*
 * Plain record of one community's identity and display fields plus a member count. Its toString
 * prints every field for logging.
 */
package com.fenvofen.mall.community.model;

public class CommnunityInfo  {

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
     * An int field, so it reads as zero if it is never assigned.
     */
    public int memberCount;

    @Override
    public String toString() {
        return "CommnunityInfo{" +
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
                ", memberCount=" + memberCount +
                '}';
    }
}
