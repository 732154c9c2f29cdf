package com.fenvofen.bean;

import java.util.List;

/**
 * 当前用户的班级列表；type 为 0 表示无权限。
 */
public class ClassMainBean {
    private int type;
    private List<ClassBean> list;

    public int getType() {
        return type;
    }

    public List<ClassBean> getList() {
        return list;
    }
}
