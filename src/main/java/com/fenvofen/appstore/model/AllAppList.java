package com.fenvofen.appstore.model;

/**
 * 应用商店里的一个应用（controlphone/getThirdAppList.do）。
 */
public class AllAppList {
    private String id;
    private String appName;
    private String logo;
    private String description;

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
}
