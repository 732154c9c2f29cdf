package com.fenvofen.mall.notify.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level reply under a notice, with its second-level replies (alist).
 */
public class Reply implements Serializable {
    private String id;
    private String parentId;
    private String backId;
    private String contactId;
    private int role;
    private String description;
    private String userName;
    private String userUrl;
    private String dateTime;
    private List<SecondReply> alist;

    public String getId() {
        return id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getDateTime() {
        return dateTime;
    }

    public List<SecondReply> getAlist() {
        return alist;
    }
}
