package com.fenvofen.mall.DDComponentBase.notify.listener;

import com.fenvofen.mall.DDComponentBase.ninegrid.MediaType;

import java.util.List;

public interface OnNineGridViewClick {
    /**
     * position indexes into mediaID, the full list shown by the grid.
     */
    public void onNiGridClick(int position, List<MediaType> mediaID);
}
