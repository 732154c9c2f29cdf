/*
 * Binds HotShareDetailActy's mListView and lvVideo to their views by id. The lookup uses the
 * activity's decor view unless a source view is passed. unbind nulls both fields and the target,
 * and a second call throws IllegalStateException.
 */
package com.fenvofen.hotshare.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.hotshare.R;

public class HotShareDetailActy_ViewBinding implements Unbinder {
  private HotShareDetailActy target;

  @UiThread
  public HotShareDetailActy_ViewBinding(HotShareDetailActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotShareDetailActy_ViewBinding(HotShareDetailActy target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of another type, so the layout must hold an
    // AbPullListView and a NoScrollGridView with these ids.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lvVideo'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotShareDetailActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.lvVideo = null;
  }
}
