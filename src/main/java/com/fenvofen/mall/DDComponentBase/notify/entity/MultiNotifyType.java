/*
 * Pairs a Notify with an item type, so that a multi-item list adapter from the BaseQuickAdapter
 * library can pick a row layout through getItemType. RECEIVE and SEND are the two type values that
 * are defined here. setItemType can change the type after construction.
 */
package com.fenvofen.mall.DDComponentBase.notify.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiNotifyType implements MultiItemEntity {
    public static final int RECEIVE = 1;
    public static final int SEND = 2;

    private int itemType;
    public void setItemType(int itemType){
        this.itemType = itemType;
    }

    private Notify result;

    public MultiNotifyType(int itemType, Notify result) {
        this.itemType = itemType;
        this.result = result;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Notify getResult() {
        return result;
    }

    public void setResult(Notify result) {
        this.result = result;
    }
}
