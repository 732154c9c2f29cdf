/*
 * Connects each view field of FcmActyNew to its layout view by id, and nulls those fields again on
 * unbind. Each required lookup carries the field's description string, so a missing or wrongly
 * typed view fails at bind time and names the field. unbind may run once; the target reference is
 * cleared so a second call throws.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class FcmActyNew_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses it to detect a repeated call.
   */
  private FcmActyNew target;

  @UiThread
  public FcmActyNew_ViewBinding(FcmActyNew target) {
    // Searches the activity's decor view, so setContentView must already have run, as it does in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FcmActyNew_ViewBinding(FcmActyNew target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mTvEditDes = Utils.findRequiredViewAsType(source, R.id.tv_edit_des, "field 'mTvEditDes'", TextView.class);
    target.mRlEditFcm = Utils.findRequiredViewAsType(source, R.id.rl_edit_fcm, "field 'mRlEditFcm'", RelativeLayout.class);
    target.mTvSettime = Utils.findRequiredViewAsType(source, R.id.tv_settime, "field 'mTvSettime'", TextView.class);
    target.mProgressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar1'", ProgressBar.class);
    target.mTvHasusedtime = Utils.findRequiredViewAsType(source, R.id.tv_hasusedtime, "field 'mTvHasusedtime'", TextView.class);
    target.mTvCanusetime = Utils.findRequiredViewAsType(source, R.id.tv_canusetime, "field 'mTvCanusetime'", TextView.class);
    target.mCardTodaydata = Utils.findRequiredViewAsType(source, R.id.card_todaydata, "field 'mCardTodaydata'", CardView.class);
    target.mLlTodaydata = Utils.findRequiredViewAsType(source, R.id.ll_todaydata, "field 'mLlTodaydata'", LinearLayout.class);
    target.mRootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'mRootview'", CardView.class);
    target.mRvPiechart = Utils.findRequiredViewAsType(source, R.id.rv_piechart, "field 'mRvPiechart'", RecyclerView.class);
    // Bound as a plain View with no type check, because the field is declared as View.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTvEnterSchool = Utils.findRequiredViewAsType(source, R.id.tv_enterschoolcontrol, "field 'mTvEnterSchool'", TextView.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FcmActyNew target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding keeps no reference to the activity.
    this.target = null;

    target.mImgBack = null;
    target.mLlBack = null;
    target.mTvFinish = null;
    target.mImgRight = null;
    target.mTvEditDes = null;
    target.mRlEditFcm = null;
    target.mTvSettime = null;
    target.mProgressBar1 = null;
    target.mTvHasusedtime = null;
    target.mTvCanusetime = null;
    target.mCardTodaydata = null;
    target.mLlTodaydata = null;
    target.mRootview = null;
    target.mRvPiechart = null;
    target.mView = null;
    target.mTvEnterSchool = null;
    target.iv_empty = null;
    target.ll_data = null;
    target.tv_nodata = null;
  }
}
