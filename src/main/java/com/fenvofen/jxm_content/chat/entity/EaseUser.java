package com.fenvofen.jxm_content.chat.entity;

/**
 * 聊天用户：环信用户名、昵称、头像
 */
public class EaseUser {
    protected String username;
    protected String nick;
    protected String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * 没有昵称时用用户名
     */
    public String getNick() {
        return nick == null ? username : nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
