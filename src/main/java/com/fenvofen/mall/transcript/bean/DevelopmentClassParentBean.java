package com.fenvofen.mall.transcript.bean;

import java.util.List;

public class DevelopmentClassParentBean {
    private int type;
    private List<ClassBean> list;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ClassBean> getList() {
        return list;
    }

    public void setList(List<ClassBean> list) {
        this.list = list;
    }
}
