/*
 * Connects FcmActivity's view fields to the views with matching ids under a root view, and clears
 * them again. Each lookup is required and cast to the field's type. unbind nulls every field and
 * may run only once, since a second call throws.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;
import com.github.mikephil.charting.charts.PieChart;

public class FcmActivity_ViewBinding implements Unbinder {
  private FcmActivity target;

  @UiThread
  public FcmActivity_ViewBinding(FcmActivity target) {
    // With no root given, the lookup starts at the activity window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FcmActivity_ViewBinding(FcmActivity target, View source) {
    this.target = target;

    // The text names the field in the error ButterKnife raises when the id is missing or the view
    // has another type.
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mTvEditDes = Utils.findRequiredViewAsType(source, R.id.tv_edit_des, "field 'mTvEditDes'", TextView.class);
    target.mTvCanusetime = Utils.findRequiredViewAsType(source, R.id.tv_canusetime, "field 'mTvCanusetime'", TextView.class);
    target.mRlEditFcm = Utils.findRequiredViewAsType(source, R.id.rl_edit_fcm, "field 'mRlEditFcm'", RelativeLayout.class);
    target.mTvUsedataTitle = Utils.findRequiredViewAsType(source, R.id.tv_usedata_title, "field 'mTvUsedataTitle'", TextView.class);
    target.mRvPiechart = Utils.findRequiredViewAsType(source, R.id.rv_piechart, "field 'mRvPiechart'", RecyclerView.class);
    target.mPiechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'mPiechart'", PieChart.class);
    target.mLlTodaydata = Utils.findRequiredViewAsType(source, R.id.ll_todaydata, "field 'mLlTodaydata'", LinearLayout.class);
    target.mImg_no = Utils.findRequiredViewAsType(source, R.id.img_no, "field 'mImg_no'", ImageView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_totaluse, "field 'mTvTotal'", TextView.class);
    target.mTv_history = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTv_history'", TextView.class);
    target.mLl_canuse = Utils.findRequiredViewAsType(source, R.id.ll_canuse, "field 'mLl_canuse'", LinearLayout.class);
    // view1 is a plain View, so it is looked up without a type cast.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FcmActivity target = this.target;
    // A cleared target marks the bindings as already released, so a repeated unbind fails instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.mImgRight = null;
    target.mTvEditDes = null;
    target.mTvCanusetime = null;
    target.mRlEditFcm = null;
    target.mTvUsedataTitle = null;
    target.mRvPiechart = null;
    target.mPiechart = null;
    target.mLlTodaydata = null;
    target.mImg_no = null;
    target.mTvTotal = null;
    target.mTv_history = null;
    target.mLl_canuse = null;
    target.view1 = null;
  }
}
