/*
 * Binds CollectInfoActy's content frame, its select-all and cancel-collection text views and its
 * bottom bar by id, searching the window's decor view unless another root is given. unbind clears
 * these fields and the stored target, so a second call throws IllegalStateException.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class CollectInfoActy_ViewBinding implements Unbinder {
  private CollectInfoActy target;

  @UiThread
  public CollectInfoActy_ViewBinding(CollectInfoActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectInfoActy_ViewBinding(CollectInfoActy target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is absent or the view is not of the stated class.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    target.mColinfoAllpick = Utils.findRequiredViewAsType(source, R.id.colinfo_allpick, "field 'mColinfoAllpick'", TextView.class);
    target.mColinfoCancelcol = Utils.findRequiredViewAsType(source, R.id.colinfo_cancelcol, "field 'mColinfoCancelcol'", TextView.class);
    target.mColinfoBottomBar = Utils.findRequiredViewAsType(source, R.id.colinfo_bottom_bar, "field 'mColinfoBottomBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectInfoActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mColinfoAllpick = null;
    target.mColinfoCancelcol = null;
    target.mColinfoBottomBar = null;
  }
}
