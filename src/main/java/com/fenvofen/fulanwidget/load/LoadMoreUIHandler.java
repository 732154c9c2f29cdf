package com.fenvofen.fulanwidget.load;

/**
 * Mirrors the container states: loading, finished, waiting and error. onLoadFinish gets the same
 * two flags as loadMoreFinish.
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
     * @param isHasMore
     */
    void onLoadFinish(LoadMoreContainer container, boolean emptyResult, boolean isHasMore) ;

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
