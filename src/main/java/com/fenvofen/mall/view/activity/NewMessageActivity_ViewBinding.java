/*
 * Fills NewMessageActivity's list view field from the layout when ButterKnife binds the activity,
 * and clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class NewMessageActivity_ViewBinding implements Unbinder {
  private NewMessageActivity target;

  @UiThread
  public NewMessageActivity_ViewBinding(NewMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMessageActivity_ViewBinding(NewMessageActivity target, View source) {
    this.target = target;

    // Throws if the layout has no lv_new_message view or if that view is not a ListView.
    target.mLvNewMessage = Utils.findRequiredViewAsType(source, R.id.lv_new_message, "field 'mLvNewMessage'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvNewMessage = null;
  }
}
