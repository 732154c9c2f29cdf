/*
 * Fills the activity's four view fields by looking up their ids under a root view and casting each
 * to its declared type. The one-argument constructor uses the window's decor view as that root. A
 * view that is missing or of the wrong type makes the lookup throw. unbind clears the fields again
 * and may run only once.
 */
package com.fenvofen.jxm_content.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;

public class ShowAllMembersActivity_ViewBinding implements Unbinder {
  private ShowAllMembersActivity target;

  @UiThread
  public ShowAllMembersActivity_ViewBinding(ShowAllMembersActivity target) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAllMembersActivity_ViewBinding(ShowAllMembersActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAllMembersActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so any later unbind finds null and throws.
    this.target = null;

    target.mRv = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mProgressLayout = null;
  }
}
