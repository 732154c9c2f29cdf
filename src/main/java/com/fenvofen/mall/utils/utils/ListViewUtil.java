/*
 * Makes a ListView tall enough to show every adapter row at once.
 */
package com.fenvofen.mall.utils.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

public class ListViewUtil {

    public static void setListViewHeightBaseOnItem(ListView mListView, Adapter mAdapter) {
        int totalheight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mItem= mAdapter.getView(i, null, null);
            int mHeight=mItem.getMeasuredHeight();
            // Measuring with (0, 0) passes UNSPECIFIED specs, so each row reports its natural
            // height.
            mItem.measure(0, 0);
            totalheight += mItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 50px with a 2px divider give 150 + 2*2 = 154.
        params.height = totalheight
                + (mListView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));
        mListView.setLayoutParams(params);
    }
}
