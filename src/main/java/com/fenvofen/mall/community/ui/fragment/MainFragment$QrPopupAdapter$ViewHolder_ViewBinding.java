/*
 * Binds the one text view of a QR popup row holder by id and clears it again on unbind. A second
 * unbind throws because the stored target is then null.
 */
package com.fenvofen.mall.community.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class MainFragment$QrPopupAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainFragment.QrPopupAdapter.ViewHolder target;

    @UiThread
    public MainFragment$QrPopupAdapter$ViewHolder_ViewBinding(MainFragment.QrPopupAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookup must find a TextView with this id in the row view, or binding fails.
        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment.QrPopupAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, and the local copy is what keeps the reset below
        // working.
        this.target = null;

        target.mText1 = null;
    }
}
