/*
 * Pairs an AppVoteDTO with a row type, so a multi-type BaseQuickAdapter list can pick a layout for
 * each item. The four constants name who sent or received the vote.
 */
package com.fenvofen.mall.vote.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenvofen.entiry.vote.AppVoteDTO;

public class MultiVoteType implements MultiItemEntity{
    public static final int PARENT_RECEIVE=1;//收到的投票
    public static final int TEACHER_SEND=2;//老师发出的投票
    public static final int STUDENT_RECEIVE=3;//学生接收的投票
    public static final int MANAGE_RECEIVE=4;//管理员接收的投票

    /**
     * This value is not checked against the four constants; any int is stored and returned by
     * getItemType.
     */
    private int itemType;

    private AppVoteDTO result;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public AppVoteDTO getResult() {
        return result;
    }

    public void setResult(AppVoteDTO result) {
        this.result = result;
    }

    public MultiVoteType(int itemType, AppVoteDTO result) {
        this.itemType = itemType;
        this.result = result;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
