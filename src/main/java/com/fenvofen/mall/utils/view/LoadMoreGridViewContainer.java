package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.fulanwidget.loadmore.LoadMoreContainer;
import com.fenvofen.fulanwidget.loadmore.LoadMoreHandler;
import com.fenvofen.fulanwidget.loadmore.LoadMoreUIHandler;

/**
 * Holds a grid (its AbsListView child) and asks the LoadMoreHandler for the next page when the
 * grid is scrolled to its last row and more pages remain.
 */
public class LoadMoreGridViewContainer extends LinearLayout implements LoadMoreContainer {

    private AbsListView listView;
    private AbsListView.OnScrollListener onScrollListener;
    private LoadMoreHandler loadMoreHandler;
    private LoadMoreUIHandler loadMoreUIHandler;
    private View loadMoreView;
    private boolean autoLoadMore = true;
    private boolean hasMore = true;
    private boolean loading;

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                listView = (AbsListView) getChildAt(i);
            }
        }
        if (listView == null) {
            return;
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) onScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (onScrollListener != null) onScrollListener.onScroll(view, first, visible, total);
                if (autoLoadMore && total > 0 && first + visible >= total) {
                    tryLoadMore();
                }
            }
        });
    }

    public void useDefaultHeader() {
        TextView footer = new TextView(getContext());
        footer.setPadding(0, 16, 0, 16);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setVisibility(GONE);
        setLoadMoreView(footer);
    }

    private void tryLoadMore() {
        if (loading || !hasMore || loadMoreHandler == null) {
            return;
        }
        loading = true;
        if (loadMoreView instanceof TextView) {
            loadMoreView.setVisibility(VISIBLE);
            ((TextView) loadMoreView).setText("加载中...");
        }
        if (loadMoreUIHandler != null) loadMoreUIHandler.onLoading(this);
        loadMoreHandler.onLoadMore(this);
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        if (loadMoreView != null) loadMoreView.setVisibility(GONE);
        if (loadMoreUIHandler != null) loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        if (loadMoreView instanceof TextView) ((TextView) loadMoreView).setText(errorMessage);
        if (loadMoreUIHandler != null) loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
    }

    @Override
    public void setLoadMoreView(View view) {
        if (loadMoreView != null) removeView(loadMoreView);
        loadMoreView = view;
        addView(view);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreUIHandler = handler;
    }

    @Override
    public void setAutoLoadMore(boolean loadMoreEnable) {
        autoLoadMore = loadMoreEnable;
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoadingForFirstPage) {
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
