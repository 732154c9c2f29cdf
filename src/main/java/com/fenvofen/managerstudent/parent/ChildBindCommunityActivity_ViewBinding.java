/*
 * Looks up a pull-to-refresh list and an all-pick image in a source view by id, assigns them to
 * ChildBindCommunityActivity's fields, and clears both on unbind.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.managerstudent.R;

public class ChildBindCommunityActivity_ViewBinding implements Unbinder {
  private ChildBindCommunityActivity target;

  @UiThread
  public ChildBindCommunityActivity_ViewBinding(ChildBindCommunityActivity target) {
    // The decor view is the source, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildBindCommunityActivity_ViewBinding(ChildBindCommunityActivity target, View source) {
    this.target = target;

    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    target.mIvCbAllPick = Utils.findRequiredViewAsType(source, R.id.iv_cb_all_pick, "field 'mIvCbAllPick'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChildBindCommunityActivity target = this.target;
    // A second unbind throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPtr = null;
    target.mIvCbAllPick = null;
  }
}
