package com.fenvofen.mall.vote.entity;

import com.fenvofen.entiry.vote.AppVoteDTO;

import java.util.List;

/**
 * 投票列表的一页：总数 count 和本页 list。
 */
public class VoteList {
    private int count;
    private List<AppVoteDTO> list;

    public int getCount() {
        return count;
    }

    public List<AppVoteDTO> getList() {
        return list;
    }
}
