/*
 * User summary attached to an activity, holding identity, avatar and tag list.
 */
package com.fenvofen.mall.friend.model;

import com.fenvofen.jxm_content.friend.entity.TagEntity;

import java.util.List;

public class NearActyUser {
    public String userId;
    public String nickName;
    public String userName;
    public String avatar;
    public List<TagEntity> tags;

    public List<TagEntity> getTags() {
        // An empty list gets one placeholder tag with code "2", added in place. A repeated call
        // then sees size 1 and adds nothing more, while a null list stays null.
        if (null != tags && tags.size() == 0) {
            TagEntity tagEntity = new TagEntity();
            tagEntity.tag = "未设置标签";
            tagEntity.code = "2";
            tags.add(tagEntity);
            return tags;
        }
        return tags;
    }


    @Override
    public String toString() {
        return "NearActyUser{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", tags=" + tags +
                '}';
    }
}
