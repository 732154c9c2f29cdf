/*
 * Holds one result user with a distance text, ons entries and tags. Its getters put a placeholder
 * into an empty list.
 */
package com.fenvofen.jxm_content.friend.entity;

import java.util.List;

public class NearlyFirendEntitiy
{

    public String userId;
    public String userName;
    public String nickName;
    public String avatar;
    public String distance;
    public List<MenuTag> ons;


    public List<TagEntity> tags;

    public List<TagEntity> getTags()
    {
        // Only an empty non-null list gets the placeholder tag with code "2". It is added to tags
        // itself, so later calls see size 1 and return the list unchanged; null is returned as
        // null.
        if (tags != null && tags.size() == 0) {
        TagEntity entity = new TagEntity();
        entity.tag = "未设置标签";
        entity.code = "2";
        tags.add(entity);
        return tags;
    }else {
            return tags;
        }

    }
    public List<MenuTag> getFreeTimes()
    {
        // Same rule for ons, using a placeholder MenuTag with code 2.
        if (ons != null && ons.size() == 0) {
            MenuTag freeTime = new MenuTag();
            freeTime.data = "未设置时间";
            freeTime.code = 2;
            ons.add(freeTime);
            return ons;
        }else {
            return ons;
        }

    }

    @Override
    public String toString() {
        // Leaves out ons.
        return "NearlyFirendEntitiy{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", distance='" + distance + '\'' +
                ", tags=" + tags +
                '}';
    }
}
