/*
 * Wraps a schedule entry with a view-type code so a multi-type list adapter can pick a row layout.
 * getItemType returns the code given at construction, HAVE_CHILD or NO_CHILD. The wrapped entry
 * can be replaced through setResult without changing the type.
 */
package com.fenvofen.liveclass.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiNotifyType implements MultiItemEntity {
    private int itemType;
    public static final int HAVE_CHILD = 1;
    public static final int NO_CHILD = 2;
    private ScheduleBean.ListBean result;

    public MultiNotifyType(int itemType, ScheduleBean.ListBean result) {
        this.itemType = itemType;
        this.result = result;

    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ScheduleBean.ListBean getResult() {
        return result;
    }

    public void setResult(ScheduleBean.ListBean result) {
        this.result = result;
    }

}
