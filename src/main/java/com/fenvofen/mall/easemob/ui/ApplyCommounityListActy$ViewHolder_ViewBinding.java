/*
 * Binds the views of one application row to ApplyCommounityListActy.ViewHolder and releases them
 * again. The constructor looks up each required view by id inside the row view and casts it to the
 * field's type. The description string names the field in the error raised when a view cannot be
 * found. unbind clears the stored target first and then every view field.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.AvatarImageView;

public class ApplyCommounityListActy$ViewHolder_ViewBinding implements Unbinder {
  private ApplyCommounityListActy.ViewHolder target;

  @UiThread
  public ApplyCommounityListActy$ViewHolder_ViewBinding(ApplyCommounityListActy.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tvApplymsg = Utils.findRequiredViewAsType(source, R.id.tv_applymsg, "field 'tvApplymsg'", TextView.class);
    target.btRefuse = Utils.findRequiredViewAsType(source, R.id.bt_refuse, "field 'btRefuse'", Button.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", Button.class);
    target.llReviewAction = Utils.findRequiredViewAsType(source, R.id.ll_review_action, "field 'llReviewAction'", LinearLayout.class);
    target.tvApprovedStatus = Utils.findRequiredViewAsType(source, R.id.tv_approvedStatus, "field 'tvApprovedStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCommounityListActy.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.tv_userName = null;
    target.tvApplymsg = null;
    target.btRefuse = null;
    target.btnAgree = null;
    target.llReviewAction = null;
    target.tvApprovedStatus = null;
  }
}
