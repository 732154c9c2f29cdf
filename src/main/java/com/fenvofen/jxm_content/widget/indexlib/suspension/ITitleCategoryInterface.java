/*
 * Items supply a category title string and whether to show suspension.
 */
package com.fenvofen.jxm_content.widget.indexlib.suspension;

public interface ITitleCategoryInterface {
    public String getTitleCategory();

    public boolean isShowSuspension();
}
