package com.fenvofen.managerstudent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SchoolActivity_ViewBinding implements Unbinder {
  private SchoolActivity target;

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target, View source) {
    this.target = target;

    target.mImg_refresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'mImg_refresh'", ImageView.class);
    target.mSmImgBack = Utils.findRequiredViewAsType(source, R.id.sm_img_back, "field 'mSmImgBack'", ImageView.class);
    target.mSmTvTime = Utils.findRequiredViewAsType(source, R.id.sm_tv_time, "field 'mSmTvTime'", TextView.class);
    target.mSmImageview = Utils.findRequiredViewAsType(source, R.id.sm_image_view, "field 'mSmImageview'", ImageView.class);
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
    target.mIvCircleBg = Utils.findRequiredViewAsType(source, R.id.iv_circle_bg, "field 'mIvCircleBg'", ImageView.class);
    target.mTvFreedomTitle = Utils.findRequiredViewAsType(source, R.id.tv_freedom_title, "field 'mTvFreedomTitle'", TextView.class);
    target.mTvFreedom = Utils.findRequiredViewAsType(source, R.id.tv_freedom, "field 'mTvFreedom'", TextView.class);
    target.mTvFreedomTime = Utils.findRequiredViewAsType(source, R.id.tv_freedom_time, "field 'mTvFreedomTime'", TextView.class);
    target.mLlFreedom = Utils.findRequiredViewAsType(source, R.id.ll_freedom, "field 'mLlFreedom'", LinearLayout.class);
    target.mTvControling = Utils.findRequiredViewAsType(source, R.id.tv_controling, "field 'mTvControling'", TextView.class);
    target.mTvStartEnd = Utils.findRequiredViewAsType(source, R.id.tv_start_end, "field 'mTvStartEnd'", TextView.class);
    target.mLlControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'mLlControl'", LinearLayout.class);
    target.mLlOtherTime = Utils.findRequiredViewAsType(source, R.id.ll_other_time, "field 'mLlOtherTime'", LinearLayout.class);
    target.mImgApp = Utils.findRequiredViewAsType(source, R.id.img_app, "field 'mImgApp'", ImageView.class);
    target.mTvApp = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'mTvApp'", TextView.class);
    target.mTvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'mTvSwitch'", TextView.class);
    target.mTvOtherHint1 = Utils.findRequiredViewAsType(source, R.id.tv_other_hint1, "field 'mTvOtherHint1'", TextView.class);
    target.mTv_other_hint2 = Utils.findRequiredViewAsType(source, R.id.tv_other_hint2, "field 'mTv_other_hint2'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mRv_grade_detail = Utils.findRequiredViewAsType(source, R.id.rv_grade_detail, "field 'mRv_grade_detail'", RecyclerView.class);
    target.mImg_history = Utils.findRequiredViewAsType(source, R.id.img_histroy, "field 'mImg_history'", ImageView.class);
    target.mCardClass = Utils.findRequiredViewAsType(source, R.id.card_class, "field 'mCardClass'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg_refresh = null;
    target.mSmImgBack = null;
    target.mSmTvTime = null;
    target.mSmImageview = null;
    target.mRlBg = null;
    target.mIvCircleBg = null;
    target.mTvFreedomTitle = null;
    target.mTvFreedom = null;
    target.mTvFreedomTime = null;
    target.mLlFreedom = null;
    target.mTvControling = null;
    target.mTvStartEnd = null;
    target.mLlControl = null;
    target.mLlOtherTime = null;
    target.mImgApp = null;
    target.mTvApp = null;
    target.mTvSwitch = null;
    target.mTvOtherHint1 = null;
    target.mTv_other_hint2 = null;
    target.mTvGrade = null;
    target.mRv_grade_detail = null;
    target.mImg_history = null;
    target.mCardClass = null;
  }
}
