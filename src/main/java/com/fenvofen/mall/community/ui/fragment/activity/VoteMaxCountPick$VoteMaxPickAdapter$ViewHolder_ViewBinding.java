/*
 * Binds a vote-limit row holder's label text and checkbox by looking each up by id in the row view
 * and storing them in the holder's fields. unbind drops the holder reference and nulls both
 * fields, and a second call throws IllegalStateException.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class VoteMaxCountPick$VoteMaxPickAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoteMaxCountPick.VoteMaxPickAdapter.ViewHolder target;

  @UiThread
  public VoteMaxCountPick$VoteMaxPickAdapter$ViewHolder_ViewBinding(VoteMaxCountPick.VoteMaxPickAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is of another class,
    // so a layout mismatch fails when the row is created.
    target.mTvVoteMaxPick = Utils.findRequiredViewAsType(source, R.id.tv_vote_max_pick, "field 'mTvVoteMaxPick'", TextView.class);
    target.mCbVoteMaxPick = Utils.findRequiredViewAsType(source, R.id.cb_vote_max_pick, "field 'mCbVoteMaxPick'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteMaxCountPick.VoteMaxPickAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVoteMaxPick = null;
    target.mCbVoteMaxPick = null;
  }
}
