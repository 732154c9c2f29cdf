/*
 * Binds the fragment's list and progress layout fields from the given root by id and type, failing
 * at bind time if either view is missing or of another class. unbind nulls both fields and the
 * stored target, so calling it a second time throws.
 */
package com.fenvofen.mall.ebussness.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.xrecyclerview.XRecyclerView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class GoodsReclcyeviewListFragment_ViewBinding implements Unbinder {
    private GoodsReclcyeviewListFragment target;

    @UiThread
    public GoodsReclcyeviewListFragment_ViewBinding(GoodsReclcyeviewListFragment target, View source) {
        this.target = target;

        // Both ids must exist in the layout that the fragment inflates.
        target.goods_RecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_RecyclerView, "field 'goods_RecyclerView'", XRecyclerView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsReclcyeviewListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goods_RecyclerView = null;
        target.progressLayout = null;
    }
}
