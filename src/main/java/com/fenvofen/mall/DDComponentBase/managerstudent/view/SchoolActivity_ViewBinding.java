/*
 * Binds the views of a SchoolActivity layout into the activity's fields, and clears them again
 * when unbind runs. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor looks up each id under the given root and casts it to the field's type.
 * unbind drops the activity and nulls every bound field, and may run only once per binding.
 */
package com.fenvofen.mall.DDComponentBase.managerstudent.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class SchoolActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value is the marker that bindings were already
   * cleared.
   */
  private SchoolActivity target;

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or has another type; the
    // quoted text names the field in that error.
    target.mSmImageview = Utils.findRequiredViewAsType(source, R.id.sm_imageview, "field 'mSmImageview'", ImageView.class);
    target.mIvCircleBg = Utils.findRequiredViewAsType(source, R.id.iv_circle_bg, "field 'mIvCircleBg'", ImageView.class);
    target.mTvFreedomTitle = Utils.findRequiredViewAsType(source, R.id.tv_freedom_title, "field 'mTvFreedomTitle'", TextView.class);
    target.mTvFreedom = Utils.findRequiredViewAsType(source, R.id.tv_freedom, "field 'mTvFreedom'", TextView.class);
    target.mSmTvTime = Utils.findRequiredViewAsType(source, R.id.sm_tv_time, "field 'mSmTvTime'", TextView.class);
    target.mTvFreedomTime = Utils.findRequiredViewAsType(source, R.id.tv_freedom_time, "field 'mTvFreedomTime'", TextView.class);
    target.mLlFreedom = Utils.findRequiredViewAsType(source, R.id.ll_freedom, "field 'mLlFreedom'", LinearLayout.class);
    target.mTvControling = Utils.findRequiredViewAsType(source, R.id.tv_controling, "field 'mTvControling'", TextView.class);
    target.mTvStartEnd = Utils.findRequiredViewAsType(source, R.id.tv_start_end, "field 'mTvStartEnd'", TextView.class);
    target.mLlControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'mLlControl'", LinearLayout.class);
    target.mLlOtherTime = Utils.findRequiredViewAsType(source, R.id.ll_other_time, "field 'mLlOtherTime'", LinearLayout.class);
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
    target.mSmImgBack = Utils.findRequiredViewAsType(source, R.id.sm_img_back, "field 'mSmImgBack'", ImageView.class);
    target.mTvOtherHint1 = Utils.findRequiredViewAsType(source, R.id.tv_other_hint1, "field 'mTvOtherHint1'", TextView.class);
    target.mImgApp = Utils.findRequiredViewAsType(source, R.id.img_app, "field 'mImgApp'", ImageView.class);
    target.mTvApp = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'mTvApp'", TextView.class);
    target.mTvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'mTvSwitch'", TextView.class);
    target.mRlAppStore = Utils.findRequiredViewAsType(source, R.id.rl_app_store, "field 'mRlAppStore'", RelativeLayout.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mCardClass = Utils.findRequiredViewAsType(source, R.id.card_class, "field 'mCardClass'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivity target = this.target;
    // A second unbind call ends here with an exception instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before the fields, so the binding itself keeps no reference to the
    // activity.
    this.target = null;

    // Nulling each view reference lets the old view tree be collected even while the activity
    // object is still alive.
    target.mSmImageview = null;
    target.mIvCircleBg = null;
    target.mTvFreedomTitle = null;
    target.mTvFreedom = null;
    target.mSmTvTime = null;
    target.mTvFreedomTime = null;
    target.mLlFreedom = null;
    target.mTvControling = null;
    target.mTvStartEnd = null;
    target.mLlControl = null;
    target.mLlOtherTime = null;
    target.mRlBg = null;
    target.mSmImgBack = null;
    target.mTvOtherHint1 = null;
    target.mImgApp = null;
    target.mTvApp = null;
    target.mTvSwitch = null;
    target.mRlAppStore = null;
    target.mTvGrade = null;
    target.mCardClass = null;
  }
}
