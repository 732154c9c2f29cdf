/*
 * Pairs one ListBean with a layout type, so a multi-layout list can choose each row's view from
 * getItemType. The three constants are the type values for the student-receive, teacher-send and
 * parent-receive layouts.
 */
package com.fenvofen.mall.transcript.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多布局处理的实体类
 */
public class MultiScoreType implements MultiItemEntity {
    public static final int  STUDENT_RECEIVE  = 1;
    public static final int  TEACHER_SEND  = 2;
    public static final int  PARENT_RECEIVE  = 3;

    private int itemType;
    private ListBean result;

    public MultiScoreType(int itemType, ListBean listBean) {
        this.itemType = itemType;
        result = listBean ;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ListBean getResult() {
        return result;
    }

    public void setResult(ListBean listBean) {
        result = listBean;
    }

    @Override public int getItemType() {
        return this.itemType;
    }
}
