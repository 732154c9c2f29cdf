/*
 * Binds the eight views of one vote-choice row to the fields of VoteDetailActivity.ViewHolder, and
 * clears them again. The constructor looks up each view under the row's root view by its ID and
 * expected class. unbind nulls every field once, and throws if it is called a second time.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;

public class VoteDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how it tells that the bindings
   * were already cleared.
   */
  private VoteDetailActivity.ViewHolder target;

  @UiThread
  public VoteDetailActivity$ViewHolder_ViewBinding(VoteDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given class under source. The quoted field name goes
    // into the error raised when the view is missing or of the wrong type.
    target.mCbVoteResult = Utils.findRequiredViewAsType(source, R.id.cb_vote_result, "field 'mCbVoteResult'", CheckBox.class);
    target.mTvVoteChoice = Utils.findRequiredViewAsType(source, R.id.tv_vote_choice, "field 'mTvVoteChoice'", TextView.class);
    target.mTvVoteResult = Utils.findRequiredViewAsType(source, R.id.tv_vote_result, "field 'mTvVoteResult'", TextView.class);
    target.mCbVotePick = Utils.findRequiredViewAsType(source, R.id.cb_vote_pick, "field 'mCbVotePick'", CheckBox.class);
    target.mPbVotePercent = Utils.findRequiredViewAsType(source, R.id.pb_vote_percent, "field 'mPbVotePercent'", ProgressBar.class);
    target.mTvShowVoters = Utils.findRequiredViewAsType(source, R.id.tv_show_voters, "field 'mTvShowVoters'", TextView.class);
    target.mTvHideVoters = Utils.findRequiredViewAsType(source, R.id.tv_hide_voters, "field 'mTvHideVoters'", TextView.class);
    target.mGvShowVoters = Utils.findRequiredViewAsType(source, R.id.gv_show_voters, "field 'mGvShowVoters'", EaseExpandGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailActivity.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to this row's views.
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
