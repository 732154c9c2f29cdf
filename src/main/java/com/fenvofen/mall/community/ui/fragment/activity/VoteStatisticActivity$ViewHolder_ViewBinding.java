/*
 * Fills a vote-result row holder with its ten views by looking each up by id in the row view.
 * These are the result and pick checkboxes, choice and tally texts, percentage bar, arrow, the
 * choice container, the show and hide voter texts and the voter grid. unbind drops the holder
 * reference first and then nulls every field. A second unbind therefore finds no target and throws
 * IllegalStateException.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;

public class VoteStatisticActivity$ViewHolder_ViewBinding implements Unbinder {
  private VoteStatisticActivity.ViewHolder target;

  @UiThread
  public VoteStatisticActivity$ViewHolder_ViewBinding(VoteStatisticActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view has another class,
    // so every view must exist even when the row hides it.
    target.mCbVoteResult = Utils.findRequiredViewAsType(source, R.id.cb_vote_result, "field 'mCbVoteResult'", CheckBox.class);
    target.mTvVoteChoice = Utils.findRequiredViewAsType(source, R.id.tv_vote_choice, "field 'mTvVoteChoice'", TextView.class);
    target.mTvVoteResult = Utils.findRequiredViewAsType(source, R.id.tv_vote_result, "field 'mTvVoteResult'", TextView.class);
    target.mCbVotePick = Utils.findRequiredViewAsType(source, R.id.cb_vote_pick, "field 'mCbVotePick'", CheckBox.class);
    target.mPbVotePercent = Utils.findRequiredViewAsType(source, R.id.pb_vote_percent, "field 'mPbVotePercent'", ProgressBar.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_vote_choice_arrow, "field 'mIvArrow'", ImageView.class);
    target.mLlVoteChoice = Utils.findRequiredViewAsType(source, R.id.ll_vote_choice_without_cb, "field 'mLlVoteChoice'", LinearLayout.class);
    target.mTvShowVoters = Utils.findRequiredViewAsType(source, R.id.tv_show_voters, "field 'mTvShowVoters'", TextView.class);
    target.mTvHideVoters = Utils.findRequiredViewAsType(source, R.id.tv_hide_voters, "field 'mTvHideVoters'", TextView.class);
    target.mGvShowVoters = Utils.findRequiredViewAsType(source, R.id.gv_show_voters, "field 'mGvShowVoters'", EaseExpandGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteStatisticActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the holder no longer references any of the row's views.
    target.mCbVoteResult = null;
    target.mTvVoteChoice = null;
    target.mTvVoteResult = null;
    target.mCbVotePick = null;
    target.mPbVotePercent = null;
    target.mIvArrow = null;
    target.mLlVoteChoice = null;
    target.mTvShowVoters = null;
    target.mTvHideVoters = null;
    target.mGvShowVoters = null;
  }
}
