/*
 * Binds the three views of a sign-list row into HwSignListAdapter.ViewHolder by id lookup and
 * casting, and unbind nulls them. Clearing target first makes a second unbind throw an
 * IllegalStateException.
 */
package com.fenvofen.mall.community.homework.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class HwSignListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HwSignListAdapter.ViewHolder target;

  @UiThread
  public HwSignListAdapter$ViewHolder_ViewBinding(HwSignListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes ButterKnife throw, naming the quoted field in the
    // message.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name_hw_sign_list, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time_hw_sign_list, "field 'time'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_hw_sign_list, "field 'avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HwSignListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.time = null;
    target.avatar = null;
  }
}
