package com.fenvofen.bean;

import java.io.Serializable;

/**
 * 班级社群：id 为社群 id，groupId 为其聊天群 id，searchId 为展示给用户的搜索号。
 */
public class Group implements Serializable {
    private String id;
    private String name;
    private String groupId;
    private String searchId;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSearchId() {
        return searchId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
