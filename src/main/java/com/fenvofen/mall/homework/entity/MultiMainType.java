/*
 * Pairs an HwDetailData with an integer item type so a multi-type list adapter can pick a row
 * layout per entry. The three constants give the student-receive, teacher-send and parent-receive
 * types.
 */
package com.fenvofen.mall.homework.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiMainType implements MultiItemEntity {

    //学生接收的类型
    public static final int STUDENT_RECEIVE = 1;
    //老师发送的类型
    public static final int TEACHER_SEND = 2;
    //家长接收的类型
    public static final int PARENT_RECEIVE = 3;

    private int itemType;

    private HwDetailData result;

    public MultiMainType(int itemType, HwDetailData result) {
        this.itemType = itemType;
        this.result = result;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public HwDetailData getResult() {
        return result;
    }

    public void setResult(HwDetailData result) {
        this.result = result;
    }

    /**
     * The adapter reads this value to choose a layout. The constructor and setter accept any int,
     * not just the three constants.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
