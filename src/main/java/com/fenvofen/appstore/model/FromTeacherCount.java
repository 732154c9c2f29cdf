package com.fenvofen.appstore.model;

/**
 * 卸载页里的一个班级和推送给它的应用数。
 */
public class FromTeacherCount {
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
