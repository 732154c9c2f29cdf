/*
 * Callback for a click on a photo item, with its view, its position and whether the camera item is
 * shown.
 */
package com.fenvofen.photopicker.event;

import android.view.View;

/**
 * 查看大图时 监听方法
 */

public interface OnPhotoClickListener {

    void onClick(View v, final int position, final boolean showCamera);
}
