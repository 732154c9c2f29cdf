package com.fenvofen.managerstudent.entity;

/**
 * One chat of the child: a person or a group.
 */
public class ListBean {
    private int chatType;
    private String groupId;
    private String groupName;
    private String imageUrl;
    private String userId;
    private String userName;
    private String timeExpression;

    public int getChatType() {
        return chatType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTimeExpression() {
        return timeExpression;
    }
}
