/*
 * Callback that reports the clicked grid cell's position together with the full media list.
 */
package com.fenvofen.mall.notify.listener;

import com.fenvofen.ninegrid.MediaType;

import java.util.List;

public interface OnNineGridViewClick {
    public void onNiGridClick(int position, List<MediaType> mediaID);
}
