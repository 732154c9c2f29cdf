/*
 * Binds the six views of one notification list row into a GroupNotifyActivity.ViewHolder and
 * clears them again. The constructor looks up each id under the row view passed in and throws an
 * IllegalStateException if a view is absent or of the wrong type. unbind() nulls the same fields
 * and marks the binding as cleared.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.mall.utils.view.ExpandableTextView;

public class GroupNotifyActivity$ViewHolder_ViewBinding implements Unbinder {
  private GroupNotifyActivity.ViewHolder target;

  /**
   * Unlike the activity bindings, there is no window-based constructor; source is the inflated row
   * view, and it must contain all six ids.
   */
  @UiThread
  public GroupNotifyActivity$ViewHolder_ViewBinding(GroupNotifyActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.notifyAvtar = Utils.findRequiredViewAsType(source, R.id.notify_avtar, "field 'notifyAvtar'", ImageView.class);
    target.notifyUserName = Utils.findRequiredViewAsType(source, R.id.notify_userName, "field 'notifyUserName'", TextView.class);
    target.notifyTime = Utils.findRequiredViewAsType(source, R.id.notify_time, "field 'notifyTime'", TextView.class);
    target.notifyTitle = Utils.findRequiredViewAsType(source, R.id.notify_title, "field 'notifyTitle'", TextView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expandable_text_view, "field 'expandableTextView'", ExpandableTextView.class);
    target.boxNinePhoto = Utils.findRequiredViewAsType(source, R.id.boxNinePhoto, "field 'boxNinePhoto'", BoxCommonImageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNotifyActivity.ViewHolder target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifyAvtar = null;
    target.notifyUserName = null;
    target.notifyTime = null;
    target.notifyTitle = null;
    target.expandableTextView = null;
    target.boxNinePhoto = null;
  }
}
