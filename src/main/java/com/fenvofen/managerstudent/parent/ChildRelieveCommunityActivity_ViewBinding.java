/*
 * Binds the activity's select-all image, its pull-to-refresh list and its cancel button to the
 * activity's fields by looking them up under the activity's window. unbind clears all three
 * fields, and it may run only once.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.managerstudent.R;

public class ChildRelieveCommunityActivity_ViewBinding implements Unbinder {
  private ChildRelieveCommunityActivity target;

  @UiThread
  public ChildRelieveCommunityActivity_ViewBinding(ChildRelieveCommunityActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildRelieveCommunityActivity_ViewBinding(ChildRelieveCommunityActivity target,
      View source) {
    // Kept so that unbind can clear the same fields; null means the bindings are already cleared.
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent or the view has
    // another type.
    target.mIvCbAllPick = Utils.findRequiredViewAsType(source, R.id.iv_cb_all_pick, "field 'mIvCbAllPick'", ImageView.class);
    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    target.mTvCancelAssociateBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_associate_btn, "field 'mTvCancelAssociateBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildRelieveCommunityActivity target = this.target;
    // Clearing the reference first makes any later unbind throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCbAllPick = null;
    target.mLvPtr = null;
    target.mTvCancelAssociateBtn = null;
  }
}
