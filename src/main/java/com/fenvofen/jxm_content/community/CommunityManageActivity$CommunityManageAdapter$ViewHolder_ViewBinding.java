/*
 * Binds the five views of one community row in CommunityManageActivity's list to the fields of its
 * row holder by looking each up by id in the row view, and clears them again on unbind. The
 * constructor must run before the holder's fields are read, and unbind may run only once per
 * binding.
 */
package com.fenvofen.jxm_content.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_content.R;

public class CommunityManageActivity$CommunityManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommunityManageActivity.CommunityManageAdapter.ViewHolder target;

  @UiThread
  public CommunityManageActivity$CommunityManageAdapter$ViewHolder_ViewBinding(CommunityManageActivity.CommunityManageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws an exception naming
    // the quoted field. A change to the row layout therefore fails when the row is bound, not
    // later when a field is used.
    target.mTvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'mTvCommunityName'", TextView.class);
    target.mTvChiefName = Utils.findRequiredViewAsType(source, R.id.tv_community_chief, "field 'mTvChiefName'", TextView.class);
    target.mTvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_community_member_count, "field 'mTvMemberCount'", TextView.class);
    target.mIvMoreAction = Utils.findRequiredViewAsType(source, R.id.iv_more_action, "field 'mIvMoreAction'", ImageView.class);
    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityManageActivity.CommunityManageAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommunityName = null;
    target.mTvChiefName = null;
    target.mTvMemberCount = null;
    target.mIvMoreAction = null;
    target.mRlItem = null;
  }
}
