/*
 * Callback for a tap on a nine-grid cell, given its index and media list.
 */
package com.fenvofen.mall.DDComponentBase.vote.listener;

import com.fenvofen.ninegrid.MediaType;

import java.util.List;

public interface OnNineGridViewClick {
    void onNiGridClick(int position, List<MediaType> urlList);
}
