package com.fenvofen.fulanwidget.load;

/**
 * Receives the container so the handler can report loadMoreFinish or loadMoreError back.
 */
public interface LoadMoreHandler {

    /**
     * 加载更多 回调
     * @param loadMoreContainer
     */
    void onLoadMore(LoadMoreContainer loadMoreContainer);

}
