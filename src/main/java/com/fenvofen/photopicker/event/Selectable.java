/*
 * Contract for tracking selected photos: query, toggle, clear, and count the current selections.
 */
package com.fenvofen.photopicker.event;

import com.fenvofen.photopicker.entity.Photo;

/**
 * 图片选择状态
 */

public interface Selectable {


    boolean isSelected(Photo photo);

    void toggleSelection(Photo photo);

    void clearSelection();

    /**
     * 获取选择的个数
     */
    int getSelectedItemCount();


}
