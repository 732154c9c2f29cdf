/*
 * Declares what a list item reports for a floating title: its category string and whether to show
 * it.
 */
package com.fenvofen.mall.easemob.widget.indexlib.suspension;

public interface ITitleCategoryInterface {
    String getTitleCategory();
    boolean isShowSuspension();
}
