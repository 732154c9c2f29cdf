package com.fenvofen.mediaopration;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 选图网格的布局：按全部内容撑开高度（RecyclerView 自动测量），可放在滚动页面中。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
