/*
 * Connects the thirteen view fields of AntiAddictActivity to views of its layout and disconnects
 * them again. The one-argument constructor searches the activity window's decor view; the
 * two-argument one resolves every id in source with Utils.findRequiredViewAsType, which also
 * checks the view's class against the field type, such as PieChart for the piechart id. unbind
 * drops the stored activity before nulling the fields, so a repeated call throws
 * IllegalStateException.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;
import com.github.mikephil.charting.charts.PieChart;

public class AntiAddictActivity_ViewBinding implements Unbinder {
  private AntiAddictActivity target;

  @UiThread
  public AntiAddictActivity_ViewBinding(AntiAddictActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AntiAddictActivity_ViewBinding(AntiAddictActivity target, View source) {
    this.target = target;

    target.mLl_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLl_edit'", LinearLayout.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'mPieChart'", PieChart.class);
    // The history field is bound to the tv_finish id, the same id its annotation in the activity
    // names.
    target.mTv_history = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTv_history'", TextView.class);
    target.mTv_Anti_time = Utils.findRequiredViewAsType(source, R.id.tv_anti_time, "field 'mTv_Anti_time'", TextView.class);
    target.mTv_Anti_all = Utils.findRequiredViewAsType(source, R.id.tv_anti_all, "field 'mTv_Anti_all'", TextView.class);
    target.mTv_data = Utils.findRequiredViewAsType(source, R.id.tv_data_time, "field 'mTv_data'", TextView.class);
    target.mImg_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImg_right'", ImageView.class);
    target.mRv_anti = Utils.findRequiredViewAsType(source, R.id.rv_anti, "field 'mRv_anti'", RecyclerView.class);
    target.mRv_chart = Utils.findRequiredViewAsType(source, R.id.rv_piechart, "field 'mRv_chart'", RecyclerView.class);
    target.mCd_time = Utils.findRequiredViewAsType(source, R.id.cd_user_time, "field 'mCd_time'", CardView.class);
    target.mImg_no = Utils.findRequiredViewAsType(source, R.id.img_no, "field 'mImg_no'", ImageView.class);
    // mImg_back is looked up as a LinearLayout under ll_back; a view of any other class at that id
    // fails the type check with this field's description in the message.
    target.mImg_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mImg_back'", LinearLayout.class);
    target.mLl_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLl_time'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AntiAddictActivity target = this.target;
    // target is null only after an earlier unbind, so this guard rejects a second call before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl_edit = null;
    target.mPieChart = null;
    target.mTv_history = null;
    target.mTv_Anti_time = null;
    target.mTv_Anti_all = null;
    target.mTv_data = null;
    target.mImg_right = null;
    target.mRv_anti = null;
    target.mRv_chart = null;
    target.mCd_time = null;
    target.mImg_no = null;
    target.mImg_back = null;
    target.mLl_time = null;
  }
}
