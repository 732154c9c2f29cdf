package com.fenvofen.managerstudent.entity;

/**
 * A child with the number of its chats.
 */
public class StuChatList {
    private String userId;
    private String avatar;
    private String nickName;
    private int chatCount;

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getChatCount() {
        return chatCount;
    }
}
