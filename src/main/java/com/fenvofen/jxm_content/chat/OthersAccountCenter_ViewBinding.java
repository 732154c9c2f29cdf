/*
 * Binds OthersAccountCenter's fourteen annotated view fields and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor looks up each view by id through findRequiredViewAsType, which fails with the quoted
 * field name when a view is missing or has the wrong type. unbind sets the same fourteen fields
 * back to null and can succeed only once per instance.
 */
package com.fenvofen.jxm_content.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.tagTimeView.TagTimeView;

public class OthersAccountCenter_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null to detect a second call.
   */
  private OthersAccountCenter target;

  @UiThread
  public OthersAccountCenter_ViewBinding(OthersAccountCenter target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersAccountCenter_ViewBinding(OthersAccountCenter target, View source) {
    this.target = target;

    // The quoted field name is used in the failure message when this id is missing or has the
    // wrong type.
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mRlOthersCard = Utils.findRequiredViewAsType(source, R.id.rl_others_card, "field 'mRlOthersCard'", RelativeLayout.class);
    target.mRlOthersCollection = Utils.findRequiredViewAsType(source, R.id.rl_others_collection, "field 'mRlOthersCollection'", RelativeLayout.class);
    target.mTvAddPlayFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_play_friend, "field 'mTvAddPlayFriend'", TextView.class);
    target.mTvHaveAChat = Utils.findRequiredViewAsType(source, R.id.tv_have_a_chat, "field 'mTvHaveAChat'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mTvAddFollow = Utils.findRequiredViewAsType(source, R.id.tv_add_follow, "field 'mTvAddFollow'", TextView.class);
    target.rlActy = Utils.findRequiredViewAsType(source, R.id.rl_acty, "field 'rlActy'", RelativeLayout.class);
    target.tagTimeview = Utils.findRequiredViewAsType(source, R.id.tag_timeview, "field 'tagTimeview'", TagTimeView.class);
    target.rlMyQr = Utils.findRequiredViewAsType(source, R.id.rl_my_qr, "field 'rlMyQr'", RelativeLayout.class);
    target.tvUserPackageCode = Utils.findRequiredViewAsType(source, R.id.tv_user_packageCode, "field 'tvUserPackageCode'", TextView.class);
    target.rl_remark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rl_remark'", RelativeLayout.class);
    target.iv_remark = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'iv_remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersAccountCenter target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later call sees null and throws.
    this.target = null;

    target.mUserImage = null;
    target.mTvUsername = null;
    target.mRlOthersCard = null;
    target.mRlOthersCollection = null;
    target.mTvAddPlayFriend = null;
    target.mTvHaveAChat = null;
    target.mProgressLayout = null;
    target.mTvAddFollow = null;
    target.rlActy = null;
    target.tagTimeview = null;
    target.rlMyQr = null;
    target.tvUserPackageCode = null;
    target.rl_remark = null;
    target.iv_remark = null;
  }
}
