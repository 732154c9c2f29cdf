package com.fenvofen.mall.notify.entity;

import java.io.Serializable;

/**
 * A second-level reply: who wrote it, to whom (backName), and the text.
 */
public class SecondReply implements Serializable {
    private String userId;
    private String userName;
    private String backName;
    private String description;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getBackName() {
        return backName;
    }

    public String getDescription() {
        return description;
    }
}
