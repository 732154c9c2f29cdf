package com.fenvofen.mall.notify.entity;

import com.fenvofen.bean.Group;

public class SearchCommunityBean {
    private Group community;
    private int isBindSchool;

    public int getIsBindSchool() {
        return isBindSchool;
    }

    public void setIsBindSchool(int isBindSchool) {
        this.isBindSchool = isBindSchool;
    }


    public Group getCommunity() {
        return community;
    }
}
