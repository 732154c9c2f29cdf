/*
 * Callback for a photo's check change, giving its position, the photo, the new state and the
 * selected count.
 */
package com.fenvofen.photopicker.event;

import com.fenvofen.photopicker.entity.Photo;

/**
 * 图片选中状态的监听
 */

public interface OnItemCheckListener {
    boolean OnItemCheck(final int position, final Photo photo, final boolean isCheck,final int selectedItemCount);
}
