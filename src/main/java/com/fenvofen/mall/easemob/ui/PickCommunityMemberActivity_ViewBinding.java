/*
 * ButterKnife binding for PickCommunityMemberActivity. The constructor finds four views in the
 * given root, or the window's decor view, and stores them in the activity's fields; it fails if an
 * id is missing or has another type. unbind clears those fields and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class PickCommunityMemberActivity_ViewBinding implements Unbinder {
  private PickCommunityMemberActivity target;

  @UiThread
  public PickCommunityMemberActivity_ViewBinding(PickCommunityMemberActivity target) {
    // With no root given, looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickCommunityMemberActivity_ViewBinding(PickCommunityMemberActivity target, View source) {
    this.target = target;

    target.mEtSearchFriendList = Utils.findRequiredViewAsType(source, R.id.et_search_friend_list, "field 'mEtSearchFriendList'", EditText.class);
    target.mRvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'mRvFriendList'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickCommunityMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchFriendList = null;
    target.mRvFriendList = null;
    target.mProgressLayout = null;
    target.mTvTitleBar = null;
  }
}
