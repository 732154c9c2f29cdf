/*
 * A nearby user in friend search results, with identity, avatar, distance text, hobby tags and
 * free-time entries. Its getters fill empty lists with a placeholder.
 */
package com.fenvofen.mall.friend.model;

import java.util.List;

public class NearlyFirendEntitiy {
    public String userId;
    public String userName;
    public String nickName;
    public String avatar;
    public String distance;
    public List<TagEntity> tags;
    public List<MenuTag> ons;


    public List<TagEntity> getTags() {
        // An empty tag list receives one placeholder TagEntity with code "2", which changes the
        // field itself, while a null list is returned as is.
        if (null != tags && tags.size() == 0) {
            TagEntity tagEntity = new TagEntity();
            tagEntity.tag = "未设置标签";
            tagEntity.code = "2";
            tags.add(tagEntity);
            return tags;
        }
        return tags;
    }

    public List<MenuTag> getFreeTimes() {
        // Free times get the same treatment with a MenuTag whose int code is 2. toString leaves
        // ons out.
        if (null != ons && ons.size() == 0) {
            MenuTag tagEntity = new MenuTag();
            tagEntity.data = "未设置时间";
            tagEntity.code = 2;
            ons.add(tagEntity);
            return ons;
        }
        return ons;
    }


    @Override
    public String toString() {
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
