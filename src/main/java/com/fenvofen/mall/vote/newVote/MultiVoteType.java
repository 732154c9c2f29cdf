package com.fenvofen.mall.vote.newVote;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Wraps one vote with an item type, so BaseQuickAdapter's multi-type support can choose a layout
 * for each row. getItemType returns the type given to the constructor or to setItemType. The main
 * fragment uses TEACHER_SEND for votes the user owns and PARENT_RECEIVE for all other votes.
 */
public class MultiVoteType implements MultiItemEntity {

    public static final int PARENT_RECEIVE = 1;//家长
    public static final int TEACHER_SEND = 2;//老师
    public static final int STUDENT_RECEIVE = 3;//学生
    public static final int MANAGE_RECEIVE = 4;//管理
    private int itemType;
    private VoteList.ListBean result;

    public MultiVoteType(int itemType, VoteList.ListBean result) {
        this.itemType = itemType;
        this.result = result;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public VoteList.ListBean getResult() {
        return result;
    }

    public void setResult(VoteList.ListBean result) {
        this.result = result;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
