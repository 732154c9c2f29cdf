/*
 * Looks up the vote count label and the pull-to-refresh member list for VoteChoiceMemberActivity
 * and assigns them to its fields. unbind clears both fields and may be called only once.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;

public class VoteChoiceMemberActivity_ViewBinding implements Unbinder {
  private VoteChoiceMemberActivity target;

  @UiThread
  public VoteChoiceMemberActivity_ViewBinding(VoteChoiceMemberActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteChoiceMemberActivity_ViewBinding(VoteChoiceMemberActivity target, View source) {
    this.target = target;

    target.mTvVoteCount = Utils.findRequiredViewAsType(source, R.id.tv_vote_count, "field 'mTvVoteCount'", TextView.class);
    target.mLvVoteMember = Utils.findRequiredViewAsType(source, R.id.lv_vote_member, "field 'mLvVoteMember'", AbPullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteChoiceMemberActivity target = this.target;
    // Clearing the target before the fields makes a second unbind fail the check above and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVoteCount = null;
    target.mLvVoteMember = null;
  }
}
