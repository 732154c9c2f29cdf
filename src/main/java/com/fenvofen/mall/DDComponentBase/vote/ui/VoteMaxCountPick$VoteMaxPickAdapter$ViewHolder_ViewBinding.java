/*
 * Binds one vote-limit row holder to its inflated row view, filling its label and check box by id
 * and clearing them on unbind. The constructor must run on the row view before the adapter touches
 * either field.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

/**
 * @Code VoteMaxCountPick$VoteMaxPickAdapter$ViewHolder_ViewBinding
 */
public class VoteMaxCountPick$VoteMaxPickAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * 目标
   */
  private VoteMaxCountPick.VoteMaxPickAdapter.ViewHolder target;

  /**
   * VoteMaxCountPick$VoteMaxPickAdapter$ViewHolder_ViewBinding
   * @param target 目标
   * @param source input
   */
  @UiThread
  public VoteMaxCountPick$VoteMaxPickAdapter$ViewHolder_ViewBinding(
      VoteMaxCountPick.VoteMaxPickAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from the row layout or the view
    // cannot be cast, and the quoted field name appears in that error.
    target.mTvVoteMaxPick = Utils.findRequiredViewAsType(source, R.id.tv_vote_max_pick, "field 'mTvVoteMaxPick'", TextView.class);
    target.mCbVoteMaxPick = Utils.findRequiredViewAsType(source, R.id.cb_vote_max_pick, "field 'mCbVoteMaxPick'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteMaxCountPick.VoteMaxPickAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVoteMaxPick = null;
    target.mCbVoteMaxPick = null;
  }
}
