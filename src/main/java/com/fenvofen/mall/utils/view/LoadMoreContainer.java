/*
 * Declares what a paging list container accepts: a footer view, handlers for loading data and for
 * footer states, a scroll listener, and reports of each page's result or error.
 */
package com.fenvofen.mall.utils.view;

import android.view.View;
import android.widget.AbsListView;

public interface LoadMoreContainer {
    void setLoadMoreView(View lmv);

    void loadMoreError(int errorCode, String errorMessage);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void setShowLoadingForFirstPage(boolean showLoading);

    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);
}
