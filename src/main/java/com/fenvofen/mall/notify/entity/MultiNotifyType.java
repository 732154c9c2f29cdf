/*
 * Wraps a HomeNotify with an integer item type, which MultiItemEntity.getItemType exposes so the
 * multi-item adapter can choose a layout per row. The constants name the known types 1 to 19 and
 * are grouped by the section comments. The stored value is whatever the constructor or setItemType
 * received, and nothing checks it against these constants.
 */
package com.fenvofen.mall.notify.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiNotifyType implements MultiItemEntity {
    private int itemType;
    private  HomeNotify result ;
   // home
    public static final int ITEM_TYPE_TUTORIAL       = 4;
    public static final int PARENT_RECEIVE       = 1;
    public static final int TEACHER_SEND         = 2;
    public static final int STIDENT_RECEIVE      = 3;
    public static final int ITEM_TYPE_COMMUNITY_HINT       = 5;
    public static final int ITEM_TYPE_OPERATIVE_SEND       = 6;
    public static final int ITEM_TYPE_OPERATIVE_RECIVE    = 7;
    public static final int ITEM_TYPE_OPERATIVE_STUDENT_RECIVE    = 8;
    public static final int ITEM_TYPE_HOTTALK_RECIVE    = 9;
    //官方号
    public static final int ITEM_TYPE_PIAO_TECHER_RECIVE    = 10;
    public static final int ITEM_TYPE_PIAO_PARENT_RECIVE    = 11;
    public static final int ITEM_TYPE_PIAO_MANAGE_RECIVE    = 12;
    //活动报名的
    public static final int ITEM_TYPE_ACTIVE_TECHER__RECIVE    = 13;
    public static final int ITEM_TYPE_ACTIVE_PARENT_RECIVE    = 14;
    public static final int ITEM_TYPE_ACTIVE_MANAGE_RECIVE    = 15;
    public static final int ITEM_TYPE_NEW_ALL = 16;
    public static final int ITEM_TYPE_NEW_NOTIFY = 17;                 //新通知
    public static final int ITEM_TYPE_NEW_USER = 18;                  //新用户关注
    public static final int ITEM_TYPE_EDUCATION = 19;

    public MultiNotifyType(int itemType, HomeNotify result) {
        this.itemType = itemType;
        this.result = result;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public HomeNotify getResult() {
        return result;
    }

    public void setResult(HomeNotify result) {
        this.result = result;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
