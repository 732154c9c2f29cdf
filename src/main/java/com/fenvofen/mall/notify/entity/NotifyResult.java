package com.fenvofen.mall.notify.entity;

import java.util.ArrayList;
import java.util.List;

public class NotifyResult {
    private int count;
    private List<HomeNotify> list = new ArrayList<>();
    private List<HomeNotify> hotList = new ArrayList<>();
    private List<HomeNotify> systemMessage = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public List<HomeNotify> getList() {
        return list;
    }

    public void setList(List<HomeNotify> list) {
        this.list = list;
    }

    public List<HomeNotify> getHotList() {
        return hotList;
    }

    public List<HomeNotify> getSystemMessage() {
        return systemMessage;
    }
}
