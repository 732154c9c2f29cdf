/*
 * Binds the vote statistic screen's count TextView and AbPullListView by id. The one-argument
 * constructor searches the window's decor view, so the content view must be set first, as onCreate
 * does before ButterKnife.bind. unbind nulls both fields and throws IllegalStateException if
 * called again.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;

public class VoteStatisticActivity_ViewBinding implements Unbinder {
  private VoteStatisticActivity target;

  @UiThread
  public VoteStatisticActivity_ViewBinding(VoteStatisticActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteStatisticActivity_ViewBinding(VoteStatisticActivity target, View source) {
    this.target = target;

    // Either lookup throws when its id is missing or the view is of another class.
    target.mTvVoteCount = Utils.findRequiredViewAsType(source, R.id.tv_vote_count, "field 'mTvVoteCount'", TextView.class);
    target.mLvVoteChoice = Utils.findRequiredViewAsType(source, R.id.lv_vote_choice, "field 'mLvVoteChoice'", AbPullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteStatisticActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVoteCount = null;
    target.mLvVoteChoice = null;
  }
}
