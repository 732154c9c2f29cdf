package com.fenvofen.jxm_content.chat.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 礼物面板的网格：每行 spanCount 个
 */
public class EightCountLayoutManager extends GridLayoutManager {

    public EightCountLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
