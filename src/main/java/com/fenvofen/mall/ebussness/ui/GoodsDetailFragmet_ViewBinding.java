/*
 * Connects GoodsDetailFragmet's bound fields and its comments button to the views under a given
 * root. The constructor looks up each id, failing if a required view is absent or of the wrong
 * type, and sends clicks on the button to gotoCommentActivity. unbind nulls those fields, detaches
 * the click listener, and throws if it is called a second time.
 */
package com.fenvofen.mall.ebussness.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;

public class GoodsDetailFragmet_ViewBinding implements Unbinder {
    private GoodsDetailFragmet target;

    /**
     * Keeps the comments button so unbind can remove its listener later.
     */
    private View view2131296436;

    @UiThread
    public GoodsDetailFragmet_ViewBinding(final GoodsDetailFragmet target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException quoting the given field description
        // if the id is missing from source.
        target.suggestImage = Utils.findRequiredViewAsType(source, R.id.suggestImage, "field 'suggestImage'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvYunfeiPrice = Utils.findRequiredViewAsType(source, R.id.tv_yunfeiPrice, "field 'tvYunfeiPrice'", TextView.class);
        target.listviewScore = Utils.findRequiredViewAsType(source, R.id.listview_score, "field 'listviewScore'", NoScrollListView.class);
        target.tvVoucherprice = Utils.findRequiredViewAsType(source, R.id.tv_voucherprice, "field 'tvVoucherprice'", TextView.class);
        target.tvExprencePrice = Utils.findRequiredViewAsType(source, R.id.tv_exprencePrice, "field 'tvExprencePrice'", TextView.class);
        target.voucherTag = Utils.findRequiredViewAsType(source, R.id.voucherTag, "field 'voucherTag'", LinearLayout.class);
        target.exprenceTag = Utils.findRequiredViewAsType(source, R.id.exprenceTag, "field 'exprenceTag'", LinearLayout.class);
        target.ResourepriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_resourepriceTag, "field 'ResourepriceTitle'", LinearLayout.class);
        target.tvResoureprice = Utils.findRequiredViewAsType(source, R.id.tv_resoureprice, "field 'tvResoureprice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_watchComments, "method 'gotoCommentActivity'");
        view2131296436 = view;
        // The debouncing listener drops clicks that arrive before the previous click has finished
        // dispatching, so a rapid double tap opens the comment screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCommentActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailFragmet target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.suggestImage = null;
        target.tvGoodsName = null;
        target.tvPrice = null;
        target.tvYunfeiPrice = null;
        target.listviewScore = null;
        target.tvVoucherprice = null;
        target.tvExprencePrice = null;
        target.voucherTag = null;
        target.exprenceTag = null;
        target.ResourepriceTitle = null;
        target.tvResoureprice = null;

        // Removing the listener stops the button from keeping a reference to the fragment through
        // the click callback.
        view2131296436.setOnClickListener(null);
        view2131296436 = null;
    }
}
