/*
 * Looks up the activity's pull list view and progress layout by id within a source view, assigns
 * them to its fields, and clears those fields on unbind.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class ApplyCommounityListActy_ViewBinding implements Unbinder {
    private ApplyCommounityListActy target;

    @UiThread
    public ApplyCommounityListActy_ViewBinding(ApplyCommounityListActy target) {
        // With no source given, lookups search the window's decor view, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyCommounityListActy_ViewBinding(ApplyCommounityListActy target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when the id is absent or the view has
        // another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyCommounityListActy target = this.target;
        // Because target is nulled below, a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.progressLayout = null;
    }
}
