package com.fenvofen.appstore.model;

/**
 * 一个应用的详情（应用详情、推送给某个孩子/班级的应用）。
 */
public class AppBean {
    private String id;
    private String appName;
    private String logo;
    private String description;
    private String size;
    private String versionName;

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public String getSize() {
        return size;
    }

    public String getVersionName() {
        return versionName;
    }
}
