package com.fenvofen.jxm_content.chat.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 本地缓存的聊天对象资料（表 chatInfo）
 */
@Table(name = "chatInfo")
public class ChatInfo {
    @Id
    @Column(name = "_id")
    private int _id;
    @Column(name = "userId")
    private String userId;
    @Column(name = "name")
    private String name;
    @Column(name = "avatar")
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    @Override
    public String toString() {
        return "ChatInfo{userId='" + userId + "', name='" + name + "', avatar='" + avatar + "'}";
    }
}
