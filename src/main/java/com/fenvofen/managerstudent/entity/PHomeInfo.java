package com.fenvofen.managerstudent.entity;

import java.util.List;

/**
 * The child's phone state for the parent home: counts, times, login state and last location.
 */
public class PHomeInfo {
    private int appCount;
    private int chatCount;
    private int phoneCount;
    private int reTime;
    private int useTime;
    private int time;
    private int loginType;
    private int status;
    private MapList dto;
    private String accountName;
    private int messageNumber;
    private int parentNumber;
    private String userName;
    private String version;
    private boolean red;

    public int getAppCount() {
        return appCount;
    }

    public int getChatCount() {
        return chatCount;
    }

    public int getPhoneCount() {
        return phoneCount;
    }

    public int getReTime() {
        return reTime;
    }

    public int getUseTime() {
        return useTime;
    }

    public int getTime() {
        return time;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getStatus() {
        return status;
    }

    public MapList getDto() {
        return dto;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public int getParentNumber() {
        return parentNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getVersion() {
        return version;
    }

    public boolean isRed() {
        return red;
    }
}
