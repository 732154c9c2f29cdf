package com.fenvofen.appstore.model;

/**
 * 应用详情里的一个班级：isCheck 1 已推送（可卸载），2 未推送（可推送）。
 */
public class ClassListBean {
    private String contactId;
    private String name;
    private String url;
    private int type;
    private int isCheck;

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

    public int getIsCheck() {
        return isCheck;
    }
}
