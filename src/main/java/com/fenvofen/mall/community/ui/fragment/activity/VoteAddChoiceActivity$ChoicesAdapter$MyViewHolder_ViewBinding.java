/*
 * Connects one choice row's holder to its views. The constructor looks up the choice text field,
 * the add/delete icon and the label inside the row view and assigns them to the holder's fields,
 * and unbind later nulls them again. unbind works only once per binding, because it clears the
 * stored target first.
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

public class VoteAddChoiceActivity$ChoicesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VoteAddChoiceActivity.ChoicesAdapter.MyViewHolder target;

  @UiThread
  public VoteAddChoiceActivity$ChoicesAdapter$MyViewHolder_ViewBinding(VoteAddChoiceActivity.ChoicesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or the view
    // found has another type.
    target.mEtVoteChoice = Utils.findRequiredViewAsType(source, R.id.et_vote_choice, "field 'mEtVoteChoice'", EditText.class);
    target.mIvDeleteVoteChoiceItem = Utils.findRequiredViewAsType(source, R.id.iv_delete_vote_choice_item, "field 'mIvDeleteVoteChoiceItem'", ImageView.class);
    target.mTvVoteTag = Utils.findRequiredViewAsType(source, R.id.tv_vote_tag, "field 'mTvVoteTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteAddChoiceActivity.ChoicesAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtVoteChoice = null;
    target.mIvDeleteVoteChoiceItem = null;
    target.mTvVoteTag = null;
  }
}
