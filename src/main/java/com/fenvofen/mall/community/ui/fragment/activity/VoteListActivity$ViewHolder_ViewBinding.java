/*
 * Wires one vote-list row into its VoteListActivity.ViewHolder. The constructor looks up ten views
 * in the row's view by id and stores each one in the matching holder field, and unbind sets those
 * same fields back to null. The holder is kept in target between the two calls, so unbind can run
 * only once after construction.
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
import com.fenvofen.boxcom.BoxCommonImageLayout;

public class VoteListActivity$ViewHolder_ViewBinding implements Unbinder {
  private VoteListActivity.ViewHolder target;

  @UiThread
  public VoteListActivity$ViewHolder_ViewBinding(VoteListActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or the view
    // there has a different type, so every one of these ids must exist in the inflated row layout.
    target.mIvVoteAvatar = Utils.findRequiredViewAsType(source, R.id.iv_vote_avatar, "field 'mIvVoteAvatar'", ImageView.class);
    target.mTvVoteUsername = Utils.findRequiredViewAsType(source, R.id.tv_vote_username, "field 'mTvVoteUsername'", TextView.class);
    target.mTvVoteTime = Utils.findRequiredViewAsType(source, R.id.tv_vote_time, "field 'mTvVoteTime'", TextView.class);
    target.mTvVoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_vote_title, "field 'mTvVoteTitle'", TextView.class);
    target.mTvVoteContent = Utils.findRequiredViewAsType(source, R.id.tv_vote_content, "field 'mTvVoteContent'", TextView.class);
    target.mTvVoteState = Utils.findRequiredViewAsType(source, R.id.tv_vote_state, "field 'mTvVoteState'", TextView.class);
    target.mVoteGvPhoto = Utils.findRequiredViewAsType(source, R.id.vote_gv_photo, "field 'mVoteGvPhoto'", BoxCommonImageLayout.class);
    target.mTvVoteCount = Utils.findRequiredViewAsType(source, R.id.tv_vote_count, "field 'mTvVoteCount'", TextView.class);
    target.mTvVoteCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_vote_comment_count, "field 'mTvVoteCommentCount'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_home_page_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteListActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVoteAvatar = null;
    target.mTvVoteUsername = null;
    target.mTvVoteTime = null;
    target.mTvVoteTitle = null;
    target.mTvVoteContent = null;
    target.mTvVoteState = null;
    target.mVoteGvPhoto = null;
    target.mTvVoteCount = null;
    target.mTvVoteCommentCount = null;
    target.tvDelete = null;
  }
}
