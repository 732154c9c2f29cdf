/*
 * Attaches the activity's XRecyclerView to mRvChoice, and sets it back to null on unbind.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.xrecyclerview.XRecyclerView;
import com.fenvofen.mall.R;

public class VoteAddChoiceActivity_ViewBinding implements Unbinder {
  private VoteAddChoiceActivity target;

  @UiThread
  public VoteAddChoiceActivity_ViewBinding(VoteAddChoiceActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteAddChoiceActivity_ViewBinding(VoteAddChoiceActivity target, View source) {
    this.target = target;

    target.mRvChoice = Utils.findRequiredViewAsType(source, R.id.rv_choice, "field 'mRvChoice'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteAddChoiceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvChoice = null;
  }
}
