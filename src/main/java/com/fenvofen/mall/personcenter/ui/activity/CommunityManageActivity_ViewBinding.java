/*
 * Binds the pull list and the progress layout of CommunityManageActivity and releases them on
 * unbind. The one-argument constructor searches the activity's window decor view, so the content
 * view must already be set. unbind may run only once.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class CommunityManageActivity_ViewBinding implements Unbinder {
    private CommunityManageActivity target;

    @UiThread
    public CommunityManageActivity_ViewBinding(CommunityManageActivity target) {
        // Searches the whole window, so the ids must be somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityManageActivity_ViewBinding(CommunityManageActivity target, View source) {
        this.target = target;

        // Both views are required. A missing id or a wrong view type throws an error that names
        // the field.
        target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityManageActivity target = this.target;
        // Clearing target first makes any second unbind throw here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvPtr = null;
        target.mProgressLayout = null;
    }
}
