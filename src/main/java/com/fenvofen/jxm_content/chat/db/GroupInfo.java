package com.fenvofen.jxm_content.chat.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 本地缓存的群资料（表 groupInfo）
 */
@Table(name = "groupInfo")
public class GroupInfo {
    @Id
    @Column(name = "_id")
    private int _id;
    @Column(name = "groupId")
    private String groupId;
    @Column(name = "name")
    private String name;
    @Column(name = "avatar")
    private String avatar;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
