/*
 * Fills thirteen view fields of a SchoolMainActivity by looking each one up by resource id, and
 * clears them again in unbind. The one-argument constructor searches from the activity window's
 * decor view and passes that root to the two-argument constructor. The two-argument constructor
 * keeps the target so that unbind can null every field it set. Each binding can be undone only
 * once: after unbind, target is null and a second call throws.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class SchoolMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. It becomes null after unbind, and a null value here is how
   * a repeated unbind is detected.
   */
  private SchoolMainActivity target;

  @UiThread
  public SchoolMainActivity_ViewBinding(SchoolMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolMainActivity_ViewBinding(SchoolMainActivity target, View source) {
    this.target = target;

    // Every lookup is required. findRequiredViewAsType fails with the quoted field description
    // when the id is not under source or the view is not of the given class, so the fields before
    // the failing one stay set and the rest stay unset.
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
    target.mTv_control = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'mTv_control'", TextView.class);
    target.mTv_hint = Utils.findRequiredViewAsType(source, R.id.tv_other_hint1, "field 'mTv_hint'", TextView.class);
    target.mTv_hint1 = Utils.findRequiredViewAsType(source, R.id.tv_other_hint, "field 'mTv_hint1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local lets this.target be reset first while the activity's fields
    // are still reachable for clearing below.
    SchoolMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.mTv_control = null;
    target.mTv_hint = null;
    target.mTv_hint1 = null;
  }
}
