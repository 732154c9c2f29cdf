package com.fenvofen.managerstudent.entity;

/**
 * One chat message.
 */
public class SingleChatInfo {
    private String avatar;
    private String content;
    private String submitDay;
    private String timeStr;
    private String userName;
    private boolean owner;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getSubmitDay() {
        return submitDay;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isOwner() {
        return owner;
    }
}
