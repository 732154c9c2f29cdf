/*
 * Binds seven views of VoteDetailActivity to its fields: the list, two bottom-bar layouts, the
 * comment field, the vote and send buttons, and a progress layout. The constructor fills every
 * field or throws. unbind nulls them all and throws if the binding was already cleared.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class VoteDetailActivity_ViewBinding implements Unbinder {
  private VoteDetailActivity target;

  @UiThread
  public VoteDetailActivity_ViewBinding(VoteDetailActivity target) {
    // Searches the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteDetailActivity_ViewBinding(VoteDetailActivity target, View source) {
    this.target = target;

    // A missing id or mismatched type stops the binding here with an exception whose message names
    // the field, for example 'mListView'.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.mLlVoteDoBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_vote_do_bottom_bar, "field 'mLlVoteDoBottomBar'", LinearLayout.class);
    target.mEtVoteDetailComment = Utils.findRequiredViewAsType(source, R.id.et_vote_detail_comment, "field 'mEtVoteDetailComment'", EditText.class);
    target.mLlVoteCommentBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_vote_comment_bottom_bar, "field 'mLlVoteCommentBottomBar'", LinearLayout.class);
    target.mBtVote = Utils.findRequiredViewAsType(source, R.id.bt_vote, "field 'mBtVote'", Button.class);
    target.mBtSendComment = Utils.findRequiredViewAsType(source, R.id.bt_send_comment, "field 'mBtSendComment'", Button.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means any later unbind call fails at the check above instead of
    // clearing the fields again.
    this.target = null;

    target.mListView = null;
    target.mLlVoteDoBottomBar = null;
    target.mEtVoteDetailComment = null;
    target.mLlVoteCommentBottomBar = null;
    target.mBtVote = null;
    target.mBtSendComment = null;
    target.mProgressLayout = null;
  }
}
