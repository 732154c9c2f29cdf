/*
 * Binds PickBindCommunityActivity's check-all icon and pull list to its fields by id, failing if a
 * view is missing. The one-argument constructor searches the window's decor view.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.managerstudent.R;

public class PickBindCommunityActivity_ViewBinding implements Unbinder {
    private PickBindCommunityActivity target;

    @UiThread
    public PickBindCommunityActivity_ViewBinding(PickBindCommunityActivity target) {
        this(target, target.getWindow()
            .getDecorView());
    }

    @UiThread
    public PickBindCommunityActivity_ViewBinding(PickBindCommunityActivity target, View source) {
        this.target = target;

        target.mIvCbAllPick = Utils.findRequiredViewAsType(source, R.id.iv_cb_all_pick, "field 'mIvCbAllPick'", ImageView.class);
        target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PickBindCommunityActivity target = this.target;
        // Unbinding twice throws; the target is dropped before its fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvCbAllPick = null;
        target.mLvPtr = null;
    }
}
