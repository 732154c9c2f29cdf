/*
 * Pairs a ListBean with an integer item type for the com.chad.library multi-item adapter, which
 * calls getItemType to choose each row's layout.
 */
package com.fenvofen.mall.DDComponentBase.transcript.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiScoreType implements MultiItemEntity {

    /**
     * Item types for the four sender and receiver roles; getItemType returns whichever was given
     * to the constructor or setItemType.
     */
    public static final int STUDENT_RECEIVE = 1;
    public static final int TEACHER_SEND = 2;
    public static final int TEACHER_RECEIVE = 3;
    public static final int PARENT_RECEIVE = 4;

    private int itemType;

    private ListBean result;

    public MultiScoreType(int itemType, ListBean result) {
        this.itemType = itemType;
        this.result = result;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ListBean getResult() {
        return result;
    }

    public void setResult(ListBean result) {
        this.result = result;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


}
