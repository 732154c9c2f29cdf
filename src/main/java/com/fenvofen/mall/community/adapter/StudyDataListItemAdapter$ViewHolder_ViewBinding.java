/*
 * Attaches the eight views of one study-file row to the fields of a
 * StudyDataListItemAdapter.ViewHolder and detaches them again. The constructor finds each view by
 * id in the source view and casts it to the type of its field. unbind nulls the same eight fields
 * and may run only once.
 */
package com.fenvofen.mall.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class StudyDataListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyDataListItemAdapter.ViewHolder target;

  @UiThread
  public StudyDataListItemAdapter$ViewHolder_ViewBinding(StudyDataListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type, so the row layout must contain all eight ids.
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.tvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'tvFileTitle'", TextView.class);
    // The field name and the id differ here: tvFileUsername is bound to R.id.tv_username.
    // mTv_time, mLl_left and mTv_delete below follow the same pattern.
    target.tvFileUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvFileUsername'", TextView.class);
    target.aleadydownloaded = Utils.findRequiredViewAsType(source, R.id.aleadydownloaded, "field 'aleadydownloaded'", TextView.class);
    target.mTv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTv_time'", TextView.class);
    target.tv_forumname = Utils.findRequiredViewAsType(source, R.id.tv_forumname, "field 'tv_forumname'", TextView.class);
    target.mLl_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLl_left'", LinearLayout.class);
    // mTv_delete is the view that StudyDataListItemAdapter shows or hides per item and wires to
    // the delete listener.
    target.mTv_delete = Utils.findRequiredViewAsType(source, R.id.tv_data_delete, "field 'mTv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyDataListItemAdapter.ViewHolder target = this.target;
    // Reading target into a local and nulling the field before clearing views makes any second
    // call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFileType = null;
    target.tvFileTitle = null;
    target.tvFileUsername = null;
    target.aleadydownloaded = null;
    target.mTv_time = null;
    target.tv_forumname = null;
    target.mLl_left = null;
    target.mTv_delete = null;
  }
}
