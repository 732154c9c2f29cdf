package com.fenvofen.mall.vote.newVote;

import com.fenvofen.entiry.vote.User;

import java.util.List;

/**
 * 记名投票的名单（appnewvote/selectUserList.do）：一个选项、票数和投了它的人。
 */
public class NameListBean {
    private String description;
    private int count;
    private List<User> list;

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public List<User> getList() {
        return list;
    }
}
