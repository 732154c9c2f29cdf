package com.fenvofen.fulanwidget.indexlib.suspension;

/*************************************
 * 备注： 接入方实体类实现此接口才能使用悬停
 **********************************/
public interface ITitleCategoryInterface {
    /**
     * 是否索引
     */
    boolean isShowSuspension();

    /**
     * 索引字段
     */

    String getTitleCategory();
}
