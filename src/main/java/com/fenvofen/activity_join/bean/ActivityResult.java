package com.fenvofen.activity_join.bean;

import java.util.List;

/**
 * 活动列表的一页：总数 count 和本页 list。
 */
public class ActivityResult {
    private int count;
    private List<ActiviyEntity> list;

    public int getCount() {
        return count;
    }

    public List<ActiviyEntity> getList() {
        return list;
    }
}
