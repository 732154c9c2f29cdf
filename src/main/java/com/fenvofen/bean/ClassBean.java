package com.fenvofen.bean;

/**
 * 可切换的班级社群。
 */
public class ClassBean {
    private String id;
    private String communityName;

    public String getId() {
        return id;
    }

    public String getCommunityName() {
        return communityName;
    }
}
