/*
 * Binds four views of the given root into fields of a GoodsMaxoutListFragment and clears them
 * again on unbind. The constructor looks each view up by id and casts it to the field's type. A
 * missing view, or one of the wrong class, therefore fails at bind time. Unbind can run once; a
 * second call throws.
 */
package com.fenvofen.mall.ebussness.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.GridViewWithHeaderAndFooter;
import com.fenvofen.mall.utils.view.LoadMoreGridViewContainer;
import com.fenvofen.fulanwidget.ProgressLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GoodsMaxoutListFragment_ViewBinding implements Unbinder {
    private GoodsMaxoutListFragment target;

    @UiThread
    public GoodsMaxoutListFragment_ViewBinding(GoodsMaxoutListFragment target, View source) {
        this.target = target;

        // Each lookup is required: if the layout lacks the id or the view has another type,
        // binding fails with a message that names the field.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.load_more_grid_view_ptr_frame, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.goods_gridlist, "field 'mGridView'", GridViewWithHeaderAndFooter.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
        target.loadMoreContainer = Utils.findRequiredViewAsType(source, R.id.load_more_grid_view_container, "field 'loadMoreContainer'", LoadMoreGridViewContainer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsMaxoutListFragment target = this.target;
        // Reading and then nulling target makes unbind single-use, so a second call throws instead
        // of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrameLayout = null;
        target.mGridView = null;
        target.progressLayout = null;
        target.loadMoreContainer = null;
    }
}
