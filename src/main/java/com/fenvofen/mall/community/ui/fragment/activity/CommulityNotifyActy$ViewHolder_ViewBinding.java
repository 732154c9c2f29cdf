/*
 * Connects a notification row's views to the fields of CommulityNotifyActy.ViewHolder and later
 * releases them. The constructor looks up each view by id in the row and casts it to the field's
 * type. unbind clears the same fields and can succeed only once per binding.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class CommulityNotifyActy$ViewHolder_ViewBinding implements Unbinder {
  private CommulityNotifyActy.ViewHolder target;

  @UiThread
  public CommulityNotifyActy$ViewHolder_ViewBinding(CommulityNotifyActy.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type, or it throws; the quoted text names
    // the field in that error message.
    target.notifyAvatar = Utils.findRequiredViewAsType(source, R.id.notify_avtar, "field 'notifyAvatar'", ImageView.class);
    target.notifyUserName = Utils.findRequiredViewAsType(source, R.id.notify_userName, "field 'notifyUserName'", TextView.class);
    target.notifyTime = Utils.findRequiredViewAsType(source, R.id.notify_time, "field 'notifyTime'", TextView.class);
    target.notifyTitle = Utils.findRequiredViewAsType(source, R.id.notify_title, "field 'notifyTitle'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_home_page_delete, "field 'tvDelete'", TextView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expandable_text_view, "field 'expandableTextView'", ExpandableTextView.class);
    target.boxNinePhoto = Utils.findRequiredViewAsType(source, R.id.boxNinePhoto, "field 'boxNinePhoto'", BoxCommonImageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommulityNotifyActy.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifyAvatar = null;
    target.notifyUserName = null;
    target.notifyTime = null;
    target.notifyTitle = null;
    target.tvDelete = null;
    target.expandableTextView = null;
    target.boxNinePhoto = null;
  }
}
