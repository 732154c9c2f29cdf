/*
 * Binds the activity's vote-count TextView and its AbPullListView, from the window's decor view or
 * from a given root, and clears both on unbind.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;

/**
 * @Code VoteStatisticActivity_ViewBinding
 */
public class VoteStatisticActivity_ViewBinding implements Unbinder {
  /**
   * 目标
   */
  private VoteStatisticActivity target;

  /**
   * VoteStatisticActivity_ViewBinding
   * @param target target
   */
  @UiThread
  public VoteStatisticActivity_ViewBinding(VoteStatisticActivity target) {
    // With no root given, the decor view is searched, so the content layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * VoteStatisticActivity_ViewBinding
   * @param target target
   * @param source source
   */
  @UiThread
  public VoteStatisticActivity_ViewBinding(VoteStatisticActivity target, View source) {
    this.target = target;

    target.mTvVoteCount = Utils.findRequiredViewAsType(source, R.id.tv_vote_count, "field 'mTvVoteCount'", TextView.class);
    // Throws if lv_vote_choice is missing from the layout or cannot be cast to AbPullListView.
    target.mLvVoteChoice = Utils.findRequiredViewAsType(source, R.id.lv_vote_choice, "field 'mLvVoteChoice'", AbPullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteStatisticActivity target = this.target;
    // The first unbind nulls target, so calling unbind again always fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVoteCount = null;
    target.mLvVoteChoice = null;
  }
}
