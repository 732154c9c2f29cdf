/*
 * Attaches the fragment's list view and progress layout from its inflated root by id, and unbind
 * detaches them. A second unbind throws, because the target has already been set to null.
 */
package com.fenvofen.jxm_content.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;

public class NewApplyGroupFragment_ViewBinding implements Unbinder {
  private NewApplyGroupFragment target;

  @UiThread
  public NewApplyGroupFragment_ViewBinding(NewApplyGroupFragment target, View source) {
    this.target = target;

    // Both ids are required. A layout that lacks either one fails here with an
    // IllegalStateException naming the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewApplyGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.progressLayout = null;
  }
}
