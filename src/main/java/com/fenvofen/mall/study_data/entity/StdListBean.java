package com.fenvofen.mall.study_data.entity;

import java.util.List;

/**
 * 学习资料分页：count 为总数，result 为本页资料。
 */
public class StdListBean {
    private int count;
    private List<StdItemBean> result;

    public int getCount() {
        return count;
    }

    public List<StdItemBean> getResult() {
        return result;
    }
}
