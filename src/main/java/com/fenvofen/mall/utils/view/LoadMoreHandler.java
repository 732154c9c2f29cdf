/*
 * Callback asked to fetch the next page, given the container to report back to.
 */
package com.fenvofen.mall.utils.view;

public interface LoadMoreHandler {

    void onLoadMore(final LoadMoreContainer loadMoreContainer);
}
