/*
 * Connects ChangeOwnerActy's four view fields to their views by id and clears them again on
 * unbind. Each lookup requires a view of the given type, so a missing or mismatched id fails at
 * binding time. A second unbind throws, because the first one clears the target reference.
 */
package com.fenvofen.jxm_content.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_content.R;

public class ChangeOwnerActy_ViewBinding implements Unbinder {
    private ChangeOwnerActy target;

    @UiThread
    public ChangeOwnerActy_ViewBinding(ChangeOwnerActy target) {
        // An activity's views sit under its window's decor view, so the lookups search there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeOwnerActy_ViewBinding(ChangeOwnerActy target, View source) {
        this.target = target;

        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mTvSearchAction = Utils.findRequiredViewAsType(source, R.id.tv_search_action, "field 'mTvSearchAction'", TextView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeOwnerActy target = this.target;
        // target is null only after an earlier unbind, so reaching this throw means the bindings
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtContent = null;
        target.mTvSearchAction = null;
        target.mRvList = null;
        target.mLlContainer = null;
    }
}
