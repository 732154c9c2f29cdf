// Stand-in for AndBase (com.ab), written from this project's callers.
package com.ab.view.listener;

/** Pull-to-refresh / load-more callbacks of AbPullListView. */
public interface AbPtrListViewListener {
    void onRefresh();

    void onLoadMore();
}
