/*
 * Binds the four views ShowAllMembersActivity declares with @BindView (the list, index bar, hint
 * text and progress layout) and nulls them again on unbind, which may run only once.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.widget.indexlib.IndexBar.widget.IndexBar;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class ShowAllMembersActivity_ViewBinding implements Unbinder {
    private ShowAllMembersActivity target;

    @UiThread
    public ShowAllMembersActivity_ViewBinding(ShowAllMembersActivity target) {
        // Searches from the decor view, so it works only after the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowAllMembersActivity_ViewBinding(ShowAllMembersActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view type differs, so
        // all four ids must be in the layout.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowAllMembersActivity target = this.target;
        // A second unbind throws IllegalStateException instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;
        target.mProgressLayout = null;
    }
}
