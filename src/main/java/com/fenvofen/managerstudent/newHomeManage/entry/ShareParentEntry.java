package com.fenvofen.managerstudent.newHomeManage.entry;

/**
 * A parent's request to share the control of the child.
 */
public class ShareParentEntry {
    private int status;
    private String avatar;
    private String id;
    private String jiaId;
    private String reason;
    private String userName;

    public int getStatus() {
        return status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getJiaId() {
        return jiaId;
    }

    public String getReason() {
        return reason;
    }

    public String getUserName() {
        return userName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
