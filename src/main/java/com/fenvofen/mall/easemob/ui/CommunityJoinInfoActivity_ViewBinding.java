/*
 * Assigns CommunityJoinInfoActivity's five bound view fields by looking each id up in a source
 * view, and clears them again in unbind.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class CommunityJoinInfoActivity_ViewBinding implements Unbinder {
  private CommunityJoinInfoActivity target;

  @UiThread
  public CommunityJoinInfoActivity_ViewBinding(CommunityJoinInfoActivity target) {
    // The one-argument form searches the activity's whole window, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityJoinInfoActivity_ViewBinding(CommunityJoinInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvTotalMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_total_member_count, "field 'mTvTotalMemberCount'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mBtnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'mBtnJoin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityJoinInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImage = null;
    target.mTvUsername = null;
    target.mTvTotalMemberCount = null;
    target.mTvCreateTime = null;
    target.mBtnJoin = null;
  }
}
