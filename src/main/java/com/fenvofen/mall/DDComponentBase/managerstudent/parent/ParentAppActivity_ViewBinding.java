/*
 * Assigns ParentAppActivity's two view fields from views found by id under a root view, which
 * defaults to the window's decor view; findRequiredViewAsType checks that each view is present and
 * of the expected type. unbind nulls those fields and may run only once: a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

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
