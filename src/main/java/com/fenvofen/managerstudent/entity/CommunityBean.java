package com.fenvofen.managerstudent.entity;

/**
 * A class of the child and its link state.
 */
public class CommunityBean {
    private String groupName;
    private int status;

    public String getGroupName() {
        return groupName;
    }

    public int getStatus() {
        return status;
    }
}
