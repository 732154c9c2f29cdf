/*
 * Looks up six views under the given root by id and writes them into the fragment's fields, then
 * sets those fields back to null on unbind. Each lookup must find a view of the stated type, or
 * binding fails. The binder holds its target only until unbind runs.
 */
package com.fenvofen.mall.community.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class HomepageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is what marks the binding as cleared.
     */
    private HomepageFragment target;

    @UiThread
    public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
        this.target = target;

        // All six lookups run in the constructor, so the fragment's fields are set only once the
        // whole binding has succeeded.
        target.mRvDataHomepage = Utils.findRequiredViewAsType(source, R.id.rv_data_homepage, "field 'mRvDataHomepage'", RecyclerView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", LinearLayout.class);
        target.mIvAddHomepage = Utils.findRequiredViewAsType(source, R.id.iv_add_homepage, "field 'mIvAddHomepage'", ImageView.class);
        target.mLlSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'mLlSearchBar'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomepageFragment target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared; the local copy is what keeps the
        // field writes below working.
        this.target = null;

        target.mRvDataHomepage = null;
        target.mProgressLayout = null;
        target.mCoordinatorLayout = null;
        target.mIvAddHomepage = null;
        target.mLlSearchBar = null;
        target.mSwipeRefreshLayout = null;
    }
}
