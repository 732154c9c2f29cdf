/*
 * Binds the eight views of a cart row's holder by resource id and releases them. The constructor
 * resolves each id in source to the required type and stores it in the holder, raising an error
 * that names the field if an id is missing. unbind forgets the holder and nulls every field so the
 * row views can be released.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class CartListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CartListAdapter.ViewHolder target;

    @UiThread
    public CartListAdapter$ViewHolder_ViewBinding(CartListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
        target.ivSuggestImage = Utils.findRequiredViewAsType(source, R.id.iv_suggestImage, "field 'ivSuggestImage'", ImageView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvKindName = Utils.findRequiredViewAsType(source, R.id.tv_kindName, "field 'tvKindName'", TextView.class);
        target.btPlus = Utils.findRequiredViewAsType(source, R.id.bt_plus, "field 'btPlus'", Button.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.btSub = Utils.findRequiredViewAsType(source, R.id.bt_sub, "field 'btSub'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartListAdapter.ViewHolder target = this.target;
        // target is set to null just after this check, so a repeated unbind is rejected here
        // instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkbox = null;
        target.ivSuggestImage = null;
        target.tv_goodsName = null;
        target.tvPrice = null;
        target.tvKindName = null;
        target.btPlus = null;
        target.tv_count = null;
        target.btSub = null;
    }
}
