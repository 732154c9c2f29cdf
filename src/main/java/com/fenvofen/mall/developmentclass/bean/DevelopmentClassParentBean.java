package com.fenvofen.mall.developmentclass.bean;

import java.util.List;

/**
 * extendedcourse/getThreeCommunityList.do：type 0 表示还没有班级。
 */
public class DevelopmentClassParentBean {
    private int type;
    private List<ClassBean> list;

    public int getType() {
        return type;
    }

    public List<ClassBean> getList() {
        return list;
    }
}
