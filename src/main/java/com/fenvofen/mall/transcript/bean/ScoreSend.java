package com.fenvofen.mall.transcript.bean;

import java.util.List;

public class ScoreSend {
    private int count;
    private List<ListBean> list;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
