package com.fenvofen.phonemall.bean;

import java.util.List;

/**
 * 一页手机和总条数。
 */
public class GoodsListResult {
    private List<GoodsInfo> list;
    private int count;

    public List<GoodsInfo> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
