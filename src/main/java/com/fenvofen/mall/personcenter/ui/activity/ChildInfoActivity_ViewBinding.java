/*
 * Attaches ChildInfoActivity's eleven view fields to the views with matching ids, and detaches
 * them again in unbind. The one-argument constructor searches the activity window's decor view, so
 * it only works after the content view is set. The two-argument constructor searches any given
 * root. Each lookup uses Utils.findRequiredViewAsType, which throws an error naming the field when
 * a view is missing or has another type.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class ChildInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private ChildInfoActivity target;

    @UiThread
    public ChildInfoActivity_ViewBinding(ChildInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildInfoActivity_ViewBinding(ChildInfoActivity target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
        target.mTvCallMe = Utils.findRequiredViewAsType(source, R.id.tv_call_me, "field 'mTvCallMe'", TextView.class);
        target.mLlCallMe = Utils.findRequiredViewAsType(source, R.id.ll_call_me, "field 'mLlCallMe'", LinearLayout.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
        target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
        target.mLlSchool = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'mLlSchool'", LinearLayout.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.mLlGrade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'mLlGrade'", LinearLayout.class);
        target.mTvChildLogout = Utils.findRequiredViewAsType(source, R.id.tv_child_logout, "field 'mTvChildLogout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops referencing the activity.
        this.target = null;

        // Nulls every bound field, so the activity holds no views after unbinding.
        target.mTvName = null;
        target.mTvPhoneNumber = null;
        target.mTvCallMe = null;
        target.mLlCallMe = null;
        target.mTvLocation = null;
        target.mLlLocation = null;
        target.mTvSchool = null;
        target.mLlSchool = null;
        target.mTvGrade = null;
        target.mLlGrade = null;
        target.mTvChildLogout = null;
    }
}
