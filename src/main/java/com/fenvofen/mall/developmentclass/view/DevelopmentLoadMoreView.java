package com.fenvofen.mall.developmentclass.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fenvofen.mall.developmentclass.R;

/**
 * 课程列表的“加载更多”尾部。
 */
public class DevelopmentLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.developmentclass_view_load_more;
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
