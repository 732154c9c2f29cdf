/*
 * Fills mLvPtr and mProgressLayout of CommunityManagerNewActy by id, using the activity window's
 * decor view as the root when given only the activity, and nulls both in unbind, which throws on a
 * second call.
 */
package com.fenvofen.managerstudent.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.managerstudent.R;

public class CommunityManagerNewActy_ViewBinding implements Unbinder {
  private CommunityManagerNewActy target;

  @UiThread
  public CommunityManagerNewActy_ViewBinding(CommunityManagerNewActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityManagerNewActy_ViewBinding(CommunityManagerNewActy target, View source) {
    this.target = target;

    // Both views must exist in the layout with these types, or construction throws and binding
    // fails.
    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityManagerNewActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPtr = null;
    target.mProgressLayout = null;
  }
}
