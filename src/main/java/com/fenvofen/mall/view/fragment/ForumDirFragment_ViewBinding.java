/*
 * Binds ForumDirFragment's pull list view and progress layout by id from an inflated view, and
 * clears both on unbind.
 */
package com.fenvofen.mall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class ForumDirFragment_ViewBinding implements Unbinder {
  private ForumDirFragment target;

  @UiThread
  public ForumDirFragment_ViewBinding(ForumDirFragment target, View source) {
    this.target = target;

    // The field goods_ListView uses the same view id as the base forum list. A missing or mistyped
    // view throws here.
    target.goods_ListView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'goods_ListView'", AbPullListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumDirFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_ListView = null;
    target.progressLayout = null;
  }
}
