/*
 * Binds the four views a PickCommunityMemberActivity uses and later releases them. The constructor
 * looks up each view by id under a root and assigns it to the target's fields. unbind() clears
 * those fields and the stored target, and it may run only once.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;

public class PickCommunityMemberActivity_ViewBinding implements Unbinder {
  private PickCommunityMemberActivity target;

  @UiThread
  public PickCommunityMemberActivity_ViewBinding(PickCommunityMemberActivity target) {
    // With no root given, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickCommunityMemberActivity_ViewBinding(PickCommunityMemberActivity target, View source) {
    this.target = target;

    // Lookup fails if an id is missing under source or has the wrong view class, and the quoted
    // field name is used in that error.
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
    // Clearing the target first makes any repeated unbind() fail at the check above.
    this.target = null;

    target.mEtSearchFriendList = null;
    target.mRvFriendList = null;
    target.mProgressLayout = null;
    target.mTvTitleBar = null;
  }
}
