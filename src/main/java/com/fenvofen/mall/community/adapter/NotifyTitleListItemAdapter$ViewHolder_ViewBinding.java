/*
 * Attaches the three TextViews of one notification row to the fields of a
 * NotifyTitleListItemAdapter.ViewHolder and later detaches them. The constructor finds each view
 * by its id in the source view; unbind clears those same fields.
 */
package com.fenvofen.mall.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class NotifyTitleListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotifyTitleListItemAdapter.ViewHolder target;

  @UiThread
  public NotifyTitleListItemAdapter$ViewHolder_ViewBinding(NotifyTitleListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the id is missing or the view is not a TextView, ButterKnife throws, and the quoted field
    // name appears in the message.
    target.notify_username = Utils.findRequiredViewAsType(source, R.id.notify_username, "field 'notify_username'", TextView.class);
    target.notify_title = Utils.findRequiredViewAsType(source, R.id.notify_title, "field 'notify_title'", TextView.class);
    target.notify_content = Utils.findRequiredViewAsType(source, R.id.notify_content, "field 'notify_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyTitleListItemAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notify_username = null;
    target.notify_title = null;
    target.notify_content = null;
  }
}
