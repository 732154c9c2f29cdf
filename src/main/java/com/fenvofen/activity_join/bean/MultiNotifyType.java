/*
 * Pairs an activity entity with an integer view type so a multi-type list adapter can choose a row
 * layout. getItemType returns whatever type the constructor or setter last stored, and the three
 * constants are the intended values.
 */
package com.fenvofen.activity_join.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiNotifyType implements MultiItemEntity {

    public static final int IS_OWN = 1;
    public static final int IS_CHIEF = 2;
    public static final int IS_COMMON = 3;

    private int itemType;
    private ActiviyEntity result;

    public MultiNotifyType(int itemType,ActiviyEntity info) {
        this.itemType = itemType;
        this.result = info;
    }

    public void setItemType(int itemType){
        this.itemType = itemType;
    }


    public ActiviyEntity getResult() {
        return result;
    }

    public void setResult(ActiviyEntity result) {
        this.result = result;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
