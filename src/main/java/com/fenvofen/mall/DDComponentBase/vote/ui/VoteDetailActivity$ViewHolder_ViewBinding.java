/*
 * Looks up the eight views of one vote option row inside a given parent view and stores them in
 * the fields of a VoteDetailActivity.ViewHolder, then clears those fields again on unbind. The
 * constructor does every lookup at once, checks each view against its expected widget class and
 * keeps the holder in target. unbind reads target, clears it and nulls each field, so a second
 * unbind finds target empty and throws.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;

public class VoteDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  private VoteDetailActivity.ViewHolder target;

  /**
   * Each lookup searches source by id and casts to the given class. The quoted field name appears
   * in the error if a view is absent or of another type, so layout ids and field types must match.
   */
  @UiThread
  public VoteDetailActivity$ViewHolder_ViewBinding(VoteDetailActivity.ViewHolder target, View source) {
    this.target = target;

    target.mCbVoteResult = Utils.findRequiredViewAsType(source, R.id.cb_vote_result, "field 'mCbVoteResult'", RadioButton.class);
    target.mTvVoteChoice = Utils.findRequiredViewAsType(source, R.id.tv_vote_choice, "field 'mTvVoteChoice'", TextView.class);
    target.mTvVoteResult = Utils.findRequiredViewAsType(source, R.id.tv_vote_result, "field 'mTvVoteResult'", TextView.class);
    target.mCbVotePick = Utils.findRequiredViewAsType(source, R.id.cb_vote_pick, "field 'mCbVotePick'", RadioButton.class);
    target.mPbVotePercent = Utils.findRequiredViewAsType(source, R.id.pb_vote_percent, "field 'mPbVotePercent'", ProgressBar.class);
    target.mTvShowVoters = Utils.findRequiredViewAsType(source, R.id.tv_show_voters, "field 'mTvShowVoters'", TextView.class);
    target.mTvHideVoters = Utils.findRequiredViewAsType(source, R.id.tv_hide_voters, "field 'mTvHideVoters'", TextView.class);
    target.mGvShowVoters = Utils.findRequiredViewAsType(source, R.id.gv_show_voters, "field 'mGvShowVoters'", EaseExpandGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailActivity.ViewHolder target = this.target;
    // A null target means unbind already ran; target is cleared before the fields, so any repeat
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbVoteResult = null;
    target.mTvVoteChoice = null;
    target.mTvVoteResult = null;
    target.mCbVotePick = null;
    target.mPbVotePercent = null;
    target.mTvShowVoters = null;
    target.mTvHideVoters = null;
    target.mGvShowVoters = null;
  }
}
