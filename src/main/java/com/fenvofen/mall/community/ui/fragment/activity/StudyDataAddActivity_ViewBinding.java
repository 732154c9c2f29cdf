/*
 * Looks up each of StudyDataAddActivity's eight bound views by id in a root view and stores it in
 * the matching activity field. unbind later sets those fields back to null. After unbind, the
 * binding holds no reference to the activity, and it cannot be unbound a second time.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class StudyDataAddActivity_ViewBinding implements Unbinder {
    private StudyDataAddActivity target;

    @UiThread
    public StudyDataAddActivity_ViewBinding(StudyDataAddActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyDataAddActivity_ViewBinding(StudyDataAddActivity target, View source) {
        this.target = target;

        // Each lookup is required and also checks the view's type, so the layout must contain all
        // eight ids with matching view classes.
        target.mImg_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImg_back'", ImageView.class);
        target.mTv_updata = Utils.findRequiredViewAsType(source, R.id.tv_updata, "field 'mTv_updata'", TextView.class);
        target.mRl_community = Utils.findRequiredViewAsType(source, R.id.rl_community, "field 'mRl_community'", RelativeLayout.class);
        target.mRl_file = Utils.findRequiredViewAsType(source, R.id.rl_file, "field 'mRl_file'", RelativeLayout.class);
        target.mRl_rename = Utils.findRequiredViewAsType(source, R.id.rl_rename, "field 'mRl_rename'", RelativeLayout.class);
        target.mTv_community = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'mTv_community'", TextView.class);
        // The tv_file_name view is stored in mTv_rename, which the activity uses to show the
        // chosen or renamed file name.
        target.mTv_rename = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTv_rename'", TextView.class);
        target.mTv_file = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'mTv_file'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyDataAddActivity target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg_back = null;
        target.mTv_updata = null;
        target.mRl_community = null;
        target.mRl_file = null;
        target.mRl_rename = null;
        target.mTv_community = null;
        target.mTv_rename = null;
        target.mTv_file = null;
    }
}
