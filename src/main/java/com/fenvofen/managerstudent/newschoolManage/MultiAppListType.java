/*
 * Wraps a ManageAppList with an item type so a BaseQuickAdapter multi-item list can choose a row
 * layout for each entry; getItemType returns the value from the constructor or setItemType.
 */
package com.fenvofen.managerstudent.newschoolManage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiAppListType implements MultiItemEntity{
    private int itemType;
    private ManageAppList result;
    /**
     * Type values for callers to pass; the constructor does not check itemType against them.
     */
    public static final int SCHOOL_ON  = 1;
    public static final int SCHOOL_AFTER  = 2;

    public MultiAppListType(int itemType, ManageAppList result) {
        this.itemType = itemType;
        this.result = result;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ManageAppList getResult() {
        return this.result;
    }

    public void setResult(ManageAppList result) {
        this.result = result;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
