/*
 * Callbacks for footer states (loading, finished, waiting, error), each receiving the container
 * type from the imported widget package.
 */
package com.fenvofen.mall.utils.view;

import com.fenvofen.fulanwidget.loadmore.LoadMoreContainer;

public interface LoadMoreUIHandler {
    void onLoading(final LoadMoreContainer container);

    void onLoadFinish(final LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(final LoadMoreContainer container);

    void onLoadError(final LoadMoreContainer container, int errorCode, String errorMessage);
}
