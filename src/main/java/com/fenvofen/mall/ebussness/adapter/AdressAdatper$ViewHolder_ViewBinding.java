/*
 * Binds the four views of an address row's holder by resource id and clears them again. The
 * constructor looks up each view in source as the declared type and writes it into the holder's
 * fields. unbind drops the holder and nulls those fields, so it can run only once.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.OrderDivider;

public class AdressAdatper$ViewHolder_ViewBinding implements Unbinder {
    private AdressAdatper.ViewHolder target;

    @UiThread
    public AdressAdatper$ViewHolder_ViewBinding(AdressAdatper.ViewHolder target, View source) {
        this.target = target;

        // The quoted string names the field in the error that findRequiredViewAsType raises when
        // the id is missing from the layout or has another type.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
        target.tvAdresscontent = Utils.findRequiredViewAsType(source, R.id.tv_adresscontent, "field 'tvAdresscontent'", TextView.class);
        target.iv_default_divier = Utils.findRequiredViewAsType(source, R.id.iv_default_divier, "field 'iv_default_divier'", OrderDivider.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdressAdatper.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserName = null;
        target.tvPhoneNum = null;
        target.tvAdresscontent = null;
        target.iv_default_divier = null;
    }
}
