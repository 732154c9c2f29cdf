/*
 * Connects an institute row's avatar, name, address and distance views to the holder's fields, and
 * clears them on unbind. The constructor needs a row view inflated from a layout that holds all
 * four IDs.
 */
package com.fenvofen.mall.train.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class TrainInstitutesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrainInstitutesAdapter.ViewHolder target;

  @UiThread
  public TrainInstitutesAdapter$ViewHolder_ViewBinding(TrainInstitutesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is absent or the view is of another type, and names
    // the field in its message.
    target.mIvTrainAvatar = Utils.findRequiredViewAsType(source, R.id.iv_train_avatar, "field 'mIvTrainAvatar'", ImageView.class);
    target.mTvTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'mTvTrainName'", TextView.class);
    target.mTvTrainDesc = Utils.findRequiredViewAsType(source, R.id.tv_train_desc, "field 'mTvTrainDesc'", TextView.class);
    target.mTvTrainDistance = Utils.findRequiredViewAsType(source, R.id.tv_train_distance, "field 'mTvTrainDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainInstitutesAdapter.ViewHolder target = this.target;
    // Unbinding twice is rejected because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTrainAvatar = null;
    target.mTvTrainName = null;
    target.mTvTrainDesc = null;
    target.mTvTrainDistance = null;
  }
}
