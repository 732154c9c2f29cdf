/*
 * Binds the category grid and progress layout of a GoodsTypeFragment and forwards the grid's item
 * clicks to onItemClickGoodsTypes with the clicked view and position. The grid is also kept in its
 * own field so unbind can remove its listener after the target's fields are nulled. Unbind works
 * once; a second call throws.
 */
package com.fenvofen.mall.ebussness.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fulanwidget.ProgressLayout;

public class GoodsTypeFragment_ViewBinding implements  Unbinder {
    private GoodsTypeFragment target;

    private View view2131296822;

    @UiThread
    public GoodsTypeFragment_ViewBinding(final GoodsTypeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.gv_goodsTypes, "field 'gv_goodsTypes' and method 'onItemClickGoodsTypes'");
        // The same view is cast to the field's type, so a view of another class fails the bind.
        target.gv_goodsTypes = Utils.castView(view, R.id.gv_goodsTypes, "field 'gv_goodsTypes'", NoScrollGridView.class);
        view2131296822 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the item view and position are passed on; the parent and row id are
                // dropped.
                target.onItemClickGoodsTypes(p1,p2);
            }
        });
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gv_goodsTypes = null;
        target.progressLayout = null;

        ((AdapterView<?>) view2131296822).setOnItemClickListener(null);
        view2131296822 = null;
    }
}
