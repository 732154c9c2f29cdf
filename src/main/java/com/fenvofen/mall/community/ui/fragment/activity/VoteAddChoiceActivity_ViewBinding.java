/*
 * Binds the activity's choice list view. The one-argument constructor searches the window's decor
 * view and the two-argument one searches any given root. unbind nulls the field and throws if it
 * is called a second time.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteAddChoiceActivity_ViewBinding(VoteAddChoiceActivity target, View source) {
    this.target = target;

    // Throws if rv_choice is absent or is not an XRecyclerView, so the layout must contain it.
    target.mRvChoice = Utils.findRequiredViewAsType(source, R.id.rv_choice, "field 'mRvChoice'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteAddChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvChoice = null;
  }
}
