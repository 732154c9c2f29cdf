/*
 * Binds HomeWorkDetailActy's mListView to the R.id.mListView view in its window for ButterKnife.
 * unbind clears the field and throws if it is called a second time.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;

public class HomeWorkDetailActy_ViewBinding implements Unbinder {
  private HomeWorkDetailActy target;

  @UiThread
  public HomeWorkDetailActy_ViewBinding(HomeWorkDetailActy target) {
    // When no source view is given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkDetailActy_ViewBinding(HomeWorkDetailActy target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkDetailActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
