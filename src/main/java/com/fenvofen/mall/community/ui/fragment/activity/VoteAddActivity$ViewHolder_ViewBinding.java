/*
 * Binds a VoteAddActivity.ViewHolder to one inflated choice row. The constructor looks up the
 * choice input, delete icon and tag label inside source and stores them in the holder, and unbind
 * clears them again.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class VoteAddActivity$ViewHolder_ViewBinding implements Unbinder {
  private VoteAddActivity.ViewHolder target;

  @UiThread
  public VoteAddActivity$ViewHolder_ViewBinding(VoteAddActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field
    // given in the description string.
    target.mEtVoteChoice = Utils.findRequiredViewAsType(source, R.id.et_vote_choice, "field 'mEtVoteChoice'", EditText.class);
    target.mIvDeleteVoteChoiceItem = Utils.findRequiredViewAsType(source, R.id.iv_delete_vote_choice_item, "field 'mIvDeleteVoteChoiceItem'", ImageView.class);
    target.mTvVoteTag = Utils.findRequiredViewAsType(source, R.id.tv_vote_tag, "field 'mTvVoteTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteAddActivity.ViewHolder target = this.target;
    // Nulling target first makes any second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtVoteChoice = null;
    target.mIvDeleteVoteChoiceItem = null;
    target.mTvVoteTag = null;
  }
}
