/*
 * Fills all ten view fields of a vote-result row holder from one inflated row by id, and nulls
 * each of them on unbind. Every id must exist in the row layout with the listed type, or
 * construction throws.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;

/**
 * @Code VoteStatisticActivity$ViewHolder_ViewBinding
 */
public class VoteStatisticActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * 目标
   */
  private VoteStatisticActivity.ViewHolder target;

  /**
   * VoteStatisticActivity$ViewHolder_ViewBinding
   * @param target 目标
   * @param source 源
   */
  @UiThread
  public VoteStatisticActivity$ViewHolder_ViewBinding(VoteStatisticActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Two separate RadioButtons are bound. The result screen shows cb_vote_result as the "already
    // voted" mark and hides cb_vote_pick.
    target.mCbVoteResult = Utils.findRequiredViewAsType(source, R.id.cb_vote_result, "field 'mCbVoteResult'", RadioButton.class);
    target.mTvVoteChoice = Utils.findRequiredViewAsType(source, R.id.tv_vote_choice, "field 'mTvVoteChoice'", TextView.class);
    target.mTvVoteResult = Utils.findRequiredViewAsType(source, R.id.tv_vote_result, "field 'mTvVoteResult'", TextView.class);
    target.mCbVotePick = Utils.findRequiredViewAsType(source, R.id.cb_vote_pick, "field 'mCbVotePick'", RadioButton.class);
    target.mPbVotePercent = Utils.findRequiredViewAsType(source, R.id.pb_vote_percent, "field 'mPbVotePercent'", ProgressBar.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_vote_choice_arrow, "field 'mIvArrow'", ImageView.class);
    target.mLlVoteChoice = Utils.findRequiredViewAsType(source, R.id.ll_vote_choice_without_cb, "field 'mLlVoteChoice'", LinearLayout.class);
    // The show and hide labels and the voter grid form a three-view toggle that the result adapter
    // switches between.
    target.mTvShowVoters = Utils.findRequiredViewAsType(source, R.id.tv_show_voters, "field 'mTvShowVoters'", TextView.class);
    target.mTvHideVoters = Utils.findRequiredViewAsType(source, R.id.tv_hide_voters, "field 'mTvHideVoters'", TextView.class);
    // Each row carries its own EaseExpandGridView for the voters of that option, separate from the
    // footer grid in the activity.
    target.mGvShowVoters = Utils.findRequiredViewAsType(source, R.id.gv_show_voters, "field 'mGvShowVoters'", EaseExpandGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteStatisticActivity.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a repeat call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views.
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
