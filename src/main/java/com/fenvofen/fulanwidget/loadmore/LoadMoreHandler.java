package com.fenvofen.fulanwidget.loadmore;

/**
 * Takes this package's container, not the one in com.fenvofen.fulanwidget.load.
 */
public interface LoadMoreHandler {

    /**
     * 加载更多 回调
     * @param loadMoreContainer
     */
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
