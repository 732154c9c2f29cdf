/*
 * Binds the select-all checkbox and the pull list of DismissControlActivity, then nulls them on
 * unbind. The one-argument constructor searches the activity's decor view, so the layout must be
 * set before binding.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;

public class DismissControlActivity_ViewBinding implements Unbinder {
    private DismissControlActivity target;

    @UiThread
    public DismissControlActivity_ViewBinding(DismissControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DismissControlActivity_ViewBinding(DismissControlActivity target, View source) {
        this.target = target;

        // Each view is required. A missing id or a wrong type throws an error naming the field.
        target.mCbAllPick = Utils.findRequiredViewAsType(source, R.id.cb_all_pick, "field 'mCbAllPick'", CheckBox.class);
        target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DismissControlActivity target = this.target;
        // A second unbind throws here, because target was already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbAllPick = null;
        target.mLvPtr = null;
    }
}
