/*
 * Binds ForumListAciy's six view fields by id from a root view, and sets them all back to null on
 * unbind. Each lookup fails loudly if the layout lacks the id or has a different view type there.
 */
package com.fenvofen.mall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.sliding.AbSlidingTabView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class ForumListAciy_ViewBinding implements Unbinder {
  private ForumListAciy target;

  @UiThread
  public ForumListAciy_ViewBinding(ForumListAciy target) {
    // Binding an activity without a root view uses its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumListAciy_ViewBinding(ForumListAciy target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is absent or of the wrong class; the quoted
    // field name appears in that error message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_Image, "field 'ivImage'", ImageView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvMemoName = Utils.findRequiredViewAsType(source, R.id.tv_memoName, "field 'tvMemoName'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.mAbSlidingTabView = Utils.findRequiredViewAsType(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'", AbSlidingTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumListAciy target = this.target;
    // Unbinding works only once: the target is cleared on the next line, so a second call hits
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTheme = null;
    target.tvCount = null;
    target.tvMemoName = null;
    target.progressLayout = null;
    target.mAbSlidingTabView = null;
  }
}
