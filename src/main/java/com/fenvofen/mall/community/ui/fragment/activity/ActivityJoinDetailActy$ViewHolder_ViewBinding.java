/*
 * Copies the three row views of one list item into an ActivityJoinDetailActy.ViewHolder by id,
 * then lets unbind null them again. ButterKnife.bind(this, view) in the ViewHolder constructor
 * reaches this class through its name, so each inflated row gets its own instance.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class ActivityJoinDetailActy$ViewHolder_ViewBinding implements Unbinder {
  private ActivityJoinDetailActy.ViewHolder target;

  @UiThread
  public ActivityJoinDetailActy$ViewHolder_ViewBinding(ActivityJoinDetailActy.ViewHolder target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the row view with the given type; the quoted field name
    // is only used to describe the failure.
    target.user_avtar = Utils.findRequiredViewAsType(source, R.id.user_avtar, "field 'user_avtar'", ImageView.class);
    target.joined__userName = Utils.findRequiredViewAsType(source, R.id.joined__userName, "field 'joined__userName'", TextView.class);
    target.join_content = Utils.findRequiredViewAsType(source, R.id.join_content, "field 'join_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityJoinDetailActy.ViewHolder target = this.target;
    // Unbinding is one-shot: the target is cleared before its fields are nulled, so a second call
    // throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_avtar = null;
    target.joined__userName = null;
    target.join_content = null;
  }
}
