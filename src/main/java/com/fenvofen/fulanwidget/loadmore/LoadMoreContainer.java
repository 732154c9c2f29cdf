package com.fenvofen.fulanwidget.loadmore;

import android.view.View;
import android.widget.AbsListView;

/*************************************
 * 功能描述：全局上拉加载接口
 **********************************/
public interface LoadMoreContainer {
    /**
     * 加载更多
     * @param loadMoreHandler
     */
    void setLoadMoreHandler(LoadMoreHandler loadMoreHandler);

    /**
     * 加载更多 完成
     * @param emptyResult       最后一页是否为空
     * @param hasMore           服务器是否还有更多可读数据
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    /**
     * 加载更多 错误时调用
     * @param errorCode
     * @param errorMessage
     */
    void loadMoreError(int errorCode, String errorMessage);

    /**
     * 设置 loading 视图
     * @param view
     */
    void setLoadMoreView(View view);
    /**
     * 加载更多的 界面UI
     * @param handler
     */
    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    /**设置首页自动加载更多
     * @param loadMoreEnable
     */
    void setAutoLoadMore(boolean loadMoreEnable);

    /**
     * 是否 显示Loading
     * @param showLoadingForFirstPage
     */
    void setShowLoadingForFirstPage(boolean showLoadingForFirstPage);


     /**
      * This type is distinct from com.fenvofen.fulanwidget.load.LoadMoreContainer, so handlers from
      * one package cannot be passed to the other. Scroll events come here, and load requests go
      * through setLoadMoreHandler.
      */
     void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);
}
