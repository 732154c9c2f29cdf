package com.fenvofen.appstore.model;

/**
 * 卸载页里的一个孩子和推送给他的应用数。
 */
public class FromParentCount {
    private String contactId;
    private String name;
    private String url;
    private int type;
    private int count;

    public String getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
