package com.fenvofen.mall.notify.entity;

import java.util.ArrayList;
import java.util.List;

public class SecondListResult {
    private int count;
    private List<NotifyDiscussBean.ListBean> list = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public List<NotifyDiscussBean.ListBean> getList() {
        return list;
    }
}
