package com.fenvofen.managerstudent.entity;

/**
 * An app of the app store and whether it is checked for the child or class.
 */
public class AppListBean {
    private String appName;
    private String id;
    private int isCheck;
    private String logo;

    public String getAppName() {
        return appName;
    }

    public String getId() {
        return id;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public String getLogo() {
        return logo;
    }
}
