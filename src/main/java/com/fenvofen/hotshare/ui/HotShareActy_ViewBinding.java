/*
 * Binds HotShareActy's mListView to the view with that id. The lookup uses the activity's decor
 * view unless a source view is passed. unbind nulls the field and the target, and a second call
 * throws IllegalStateException.
 */
package com.fenvofen.hotshare.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.hotshare.R;

public class HotShareActy_ViewBinding implements Unbinder {
  private HotShareActy target;

  @UiThread
  public HotShareActy_ViewBinding(HotShareActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotShareActy_ViewBinding(HotShareActy target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, so the layout must contain an
    // AbPullListView with this id.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotShareActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
