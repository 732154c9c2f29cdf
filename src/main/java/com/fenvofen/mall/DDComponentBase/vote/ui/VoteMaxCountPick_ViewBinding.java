/*
 * Binds the activity's ListView field, from the window's decor view or from a given root, and
 * nulls it again on unbind.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

/**
 * @Code VoteMaxCountPick_ViewBinding
 */
public class VoteMaxCountPick_ViewBinding implements Unbinder {
  /**
   * 目标
   */
  private VoteMaxCountPick target;

  /**
   * VoteMaxCountPick_ViewBinding
   * @param target target 目标
   */
  @UiThread
  public VoteMaxCountPick_ViewBinding(VoteMaxCountPick target) {
    // With no root given, the search covers the whole window, so the list must already be in the
    // content view set by setAbContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * VoteMaxCountPick_ViewBinding
   * @param target target 目标
   * @param source source
   */
  @UiThread
  public VoteMaxCountPick_ViewBinding(VoteMaxCountPick target, View source) {
    this.target = target;

    // Throws if lv_vote_max_pick is missing from the layout or is not a ListView.
    target.mLvVoteMaxPick = Utils.findRequiredViewAsType(source, R.id.lv_vote_max_pick, "field 'mLvVoteMaxPick'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteMaxCountPick target = this.target;
    // A second unbind always fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvVoteMaxPick = null;
  }
}
