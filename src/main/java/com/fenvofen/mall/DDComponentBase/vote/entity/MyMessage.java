package com.fenvofen.mall.DDComponentBase.vote.entity;

import java.util.List;

/**
 * One page of the vote list.
 */
public class MyMessage {
    private int totalCount;
    private int totalPages;
    private List<ResultBean> result;

    public int getTotalCount() { return totalCount; }
    public int getTotalPages() { return totalPages; }
    public List<ResultBean> getResult() { return result; }
}
