package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格（瀑布流）条目四周各留 3dp 的间隔。
 */
public class DefaultDividerDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public DefaultDividerDecoration(Context context) {
        space = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
