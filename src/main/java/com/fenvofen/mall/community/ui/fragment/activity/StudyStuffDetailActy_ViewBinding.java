/*
 * Binds the list, send button and link field of a StudyStuffDetailActy to views in its layout and
 * clears them on unbind, which can run only once.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;

public class StudyStuffDetailActy_ViewBinding implements Unbinder {
  private StudyStuffDetailActy target;

  @UiThread
  public StudyStuffDetailActy_ViewBinding(StudyStuffDetailActy target) {
    // The one-argument form searches the window's decor view, so all three ids must be in the
    // activity's content when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyStuffDetailActy_ViewBinding(StudyStuffDetailActy target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.btSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'btSend'", Button.class);
    target.etLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'etLink'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyStuffDetailActy target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.btSend = null;
    target.etLink = null;
  }
}
