package com.fenvofen.fulanwidget.loadmore;

/**
 * Same states as the load package's handler, but typed to this package's container. The two are
 * not interchangeable.
 */
public interface LoadMoreUIHandler {

    /**
     *  加载头部
     * @param container
     */
    void onLoading(LoadMoreContainer container) ;

    /**
     * 加载完成
     * @param container
     * @param emptyResult
     * @param hasMore
     */
    void onLoadFinish(LoadMoreContainer container, boolean emptyResult, boolean hasMore) ;

    /**
     * 等待加载更多
     * @param container
     */
    void onWaitToLoadMore(LoadMoreContainer container) ;

    /**
     * 错误处理
     * @param container
     * @param errorCode
     * @param errorMessage
     */
    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) ;


}
