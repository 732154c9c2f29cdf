/*
 * Connects the views of ActyDetailAcivity to its fields and releases them again: the constructor
 * looks up each view by id in a source view and assigns it to the target, and unbind() clears them
 * all. Only the first unbind() is allowed.
 */
package com.fenvofen.mall.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class ActyDetailAcivity_ViewBinding implements Unbinder {
  private ActyDetailAcivity target;

  /**
   * With no source given, the activity's window decor view is used, so every id is searched for in
   * the whole window.
   */
  @UiThread
  public ActyDetailAcivity_ViewBinding(ActyDetailAcivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActyDetailAcivity_ViewBinding(ActyDetailAcivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.btJoin = Utils.findRequiredViewAsType(source, R.id.bt_join, "field 'btJoin'", Button.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.tvIsjoined = Utils.findRequiredViewAsType(source, R.id.tv_isjoined, "field 'tvIsjoined'", TextView.class);
    target.llJoin = Utils.findRequiredViewAsType(source, R.id.ll_join, "field 'llJoin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActyDetailAcivity target = this.target;
    // A second unbind() throws here instead of acting on a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.btJoin = null;
    target.progressLayout = null;
    target.tvIsjoined = null;
    target.llJoin = null;
  }
}
