/*
 * Assigns HotShareDetailActy's pull list and video grid fields from its window and sets them back
 * to null on unbind. ButterKnife reaches this class by the activity's class name plus
 * "_ViewBinding".
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;

public class HotShareDetailActy_ViewBinding implements Unbinder {
  private HotShareDetailActy target;

  @UiThread
  public HotShareDetailActy_ViewBinding(HotShareDetailActy target) {
    // Uses the decor view, so the content view must already be set; a missing or mistyped
    // mListView or lv_video view throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotShareDetailActy_ViewBinding(HotShareDetailActy target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lvVideo'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotShareDetailActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mListView = null;
    target.lvVideo = null;
  }
}
