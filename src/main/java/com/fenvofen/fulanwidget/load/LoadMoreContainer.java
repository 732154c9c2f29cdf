package com.fenvofen.fulanwidget.load;

import android.view.View;
import android.widget.AbsListView;

/*************************************
 * 功能描述：全局上拉加载接口
 **********************************/
public interface LoadMoreContainer {
    /**
     * 设置-加载更多
     * @param loadMoreHandler
     */
    void setLoadMoreHandler(LoadMoreHandler loadMoreHandler);

    /**
     * 加载更多 完成
     * @param emptyResult       最后一页是否为空
     * @param isHasMore      服务器是否还有更多可读数据
     */
    void loadMoreFinish(boolean emptyResult, boolean isHasMore);

    /**
     * 加载更多 错误时调用
     * @param errorCode
     * @param errorMessage
     */
    void loadMoreError(int errorCode, String errorMessage);

    /**
     * View
     * @param view
     */
    void setLoadMoreView(View view);
    /**
     * Loading UI
     * @param handler
     */
    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    /**设置首页自动加载更多
     * @param needLoadMoreOnFirstPage
     */
    void setAutoLoadMore(boolean needLoadMoreOnFirstPage);

    /**
     * 是否 显示Loading
     * @param showLoadingForFirstPage
     */
    public void setShowLoadingForFirstPage(boolean showLoadingForFirstPage);


     /**
      * Raw AbsListView scroll events come here, separate from setLoadMoreHandler, which receives
      * load-more requests. Completion is reported through loadMoreFinish or, on failure, through
      * loadMoreError with a code and message.
      */
     void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);
}
