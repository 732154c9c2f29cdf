/*
 * Fills the seven view fields of VoteDetailActivity from its layout: the pull list, the two bottom
 * bars, the comment field, the vote and send buttons and the progress layout. unbind clears all
 * seven again.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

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
    // Uses the window's decor view as the root, so lookups cover the whole content hierarchy set
    // by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteDetailActivity_ViewBinding(VoteDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the layout has no view with that id or the view is of another
    // type. So a layout missing any of these seven views fails at bind time, not at first use.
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
    // Guards against a second unbind. target is cleared before the fields, so the binding cannot
    // be reused afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
