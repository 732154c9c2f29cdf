/*
 * Binds ParentAppActivity's two view fields by id and clears them again, in the form
 * ButterKnife.bind looks up for that class. The one-argument constructor searches the activity's
 * decor view, and each lookup fails when the view is missing or of another type. unbind nulls both
 * fields and the stored target, so a second call throws.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class ParentAppActivity_ViewBinding implements Unbinder {
    private ParentAppActivity target;

    @UiThread
    public ParentAppActivity_ViewBinding(ParentAppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParentAppActivity_ViewBinding(ParentAppActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mImg_back = Utils.findRequiredViewAsType(source, R.id.ll_parent_back, "field 'mImg_back'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParentAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mImg_back = null;
    }
}
