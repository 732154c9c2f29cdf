/*
 * Fills the ten @BindView fields of SchoolMainActivity with views looked up by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root view. unbind can run only once per binding.
 */
package com.fenvofen.managerstudent.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class SchoolMainActivity_ViewBinding implements Unbinder {
  private SchoolMainActivity target;

  @UiThread
  public SchoolMainActivity_ViewBinding(SchoolMainActivity target) {
    // Uses the whole window as the root, so every bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolMainActivity_ViewBinding(SchoolMainActivity target, View source) {
    this.target = target;

    // ButterKnife throws when an id is missing or the view has a different type, and the field
    // name in the message identifies the binding.
    target.mTV_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'mTV_switch'", TextView.class);
    target.mRl_control = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'mRl_control'", RelativeLayout.class);
    target.mRl_freedom = Utils.findRequiredViewAsType(source, R.id.rl_freedom, "field 'mRl_freedom'", RelativeLayout.class);
    target.mLl_app_store = Utils.findRequiredViewAsType(source, R.id.rl_app_store, "field 'mLl_app_store'", RelativeLayout.class);
    target.mTV_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTV_grade'", TextView.class);
    target.mTV_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_freedom_time, "field 'mTV_remain_time'", TextView.class);
    target.mTV_other_time = Utils.findRequiredViewAsType(source, R.id.tv_other_time, "field 'mTV_other_time'", TextView.class);
    target.mImg_top = Utils.findRequiredViewAsType(source, R.id.sm_imageview, "field 'mImg_top'", ImageView.class);
    target.mImg_back = Utils.findRequiredViewAsType(source, R.id.sm_img_back, "field 'mImg_back'", ImageView.class);
    target.mImg_round = Utils.findRequiredViewAsType(source, R.id.img_round, "field 'mImg_round'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolMainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail, and the fields below are then set to
    // null.
    this.target = null;

    target.mTV_switch = null;
    target.mRl_control = null;
    target.mRl_freedom = null;
    target.mLl_app_store = null;
    target.mTV_grade = null;
    target.mTV_remain_time = null;
    target.mTV_other_time = null;
    target.mImg_top = null;
    target.mImg_back = null;
    target.mImg_round = null;
  }
}
