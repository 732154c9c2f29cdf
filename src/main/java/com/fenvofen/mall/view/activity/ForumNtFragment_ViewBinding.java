/*
 * ButterKnife binding that looks up the fragment's two views in the inflated layout and assigns
 * them to its fields, then clears those fields again on unbind.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.sliding.AbSlidingTabView;
import com.fenvofen.mall.R;

public class ForumNtFragment_ViewBinding implements Unbinder {
  private ForumNtFragment target;

  @UiThread
  public ForumNtFragment_ViewBinding(ForumNtFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the quoted field in its message.
    target.mAbSlidingTabView = Utils.findRequiredViewAsType(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'", AbSlidingTabView.class);
    target.userListRecyclerView = Utils.findRequiredViewAsType(source, R.id.userList_RecyclerView, "field 'userListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumNtFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so any later unbind hits the check above and throws.
    this.target = null;

    target.mAbSlidingTabView = null;
    target.userListRecyclerView = null;
  }
}
