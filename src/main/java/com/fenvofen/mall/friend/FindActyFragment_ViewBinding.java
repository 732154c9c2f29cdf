/*
 * Connects the list and progress views of FindActyFragment to its fields from a given source view,
 * and nulls them again on unbind(). Calling unbind() twice throws.
 */
package com.fenvofen.mall.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class FindActyFragment_ViewBinding implements Unbinder {
  private FindActyFragment target;

  @UiThread
  public FindActyFragment_ViewBinding(FindActyFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup throw, and the quoted field name
    // appears in that message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindActyFragment target = this.target;
    // The target reference is cleared before the fields, so this check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
  }
}
