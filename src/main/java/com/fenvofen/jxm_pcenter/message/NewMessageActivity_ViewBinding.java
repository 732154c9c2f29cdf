/*
 * Connects NewMessageActivity's list view field to the view with that id and clears it again on
 * unbind. The one-argument constructor searches the activity window's decor view. unbind nulls the
 * field and drops the target, so a second call throws IllegalStateException.
 */
package com.fenvofen.jxm_pcenter.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_pcenter.R;

public class NewMessageActivity_ViewBinding implements Unbinder {
  private NewMessageActivity target;

  @UiThread
  public NewMessageActivity_ViewBinding(NewMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMessageActivity_ViewBinding(NewMessageActivity target, View source) {
    this.target = target;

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
