package com.fenvofen.managerstudent.entity;

/**
 * A parent found by id to share the control with.
 */
public class SharePersonInfo {
    private String id;
    private String jiaId;
    private String name;

    public String getId() {
        return id;
    }

    public String getJiaId() {
        return jiaId;
    }

    public String getName() {
        return name;
    }
}
