package com.fenvofen.mall.homework.entity;

import java.util.List;

/**
 * 作业列表一页：count 为总条数。
 */
public class HwListDataBean {
    private int count;
    private List<HwDetailData> list;

    public int getCount() {
        return count;
    }

    public List<HwDetailData> getList() {
        return list;
    }
}
