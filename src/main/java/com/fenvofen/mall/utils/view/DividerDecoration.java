package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel gap under each row of a RecyclerView.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;

    public DividerDecoration(Context context) {
        height = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }
}
