package com.fenvofen.mall.notify.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fenvofen.mall.notify.R;

/**
 * The feed's "load more" footer.
 */
public class NotifyLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.notify_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
