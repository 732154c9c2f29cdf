/*
 * Binds the activity's option ListView by id. The one-argument constructor searches the window's
 * decor view, so the content view must already be set. unbind nulls the field and throws if called
 * a second time.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class VoteMaxCountPick_ViewBinding implements Unbinder {
  private VoteMaxCountPick target;

  @UiThread
  public VoteMaxCountPick_ViewBinding(VoteMaxCountPick target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteMaxCountPick_ViewBinding(VoteMaxCountPick target, View source) {
    this.target = target;

    // Throws if lv_vote_max_pick is missing or is not a ListView.
    target.mLvVoteMaxPick = Utils.findRequiredViewAsType(source, R.id.lv_vote_max_pick, "field 'mLvVoteMaxPick'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteMaxCountPick target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvVoteMaxPick = null;
  }
}
