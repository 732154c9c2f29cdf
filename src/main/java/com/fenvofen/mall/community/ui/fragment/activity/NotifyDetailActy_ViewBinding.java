/*
 * Connects NotifyDetailActy's eight annotated fields to the views with matching ids, and later
 * releases them. The one-argument constructor searches from the window's decor view, so the
 * activity's content view must already be set. Each lookup goes through findRequiredViewAsType,
 * which throws with the quoted field description if the id is absent or the view has another type.
 * unbind nulls the same fields and may run once; a second call throws IllegalStateException.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class NotifyDetailActy_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what the second-call check
   * detects.
   */
  private NotifyDetailActy target;

  @UiThread
  public NotifyDetailActy_ViewBinding(NotifyDetailActy target) {
    // Using the decor view as root lets ids anywhere in the window be found, not only inside one
    // subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyDetailActy_ViewBinding(NotifyDetailActy target, View source) {
    this.target = target;

    // The quoted string only labels the field in the exception message when the lookup fails.
    target.notifyAvtar = Utils.findRequiredViewAsType(source, R.id.notify_avtar, "field 'notifyAvtar'", ImageView.class);
    target.notifyUserName = Utils.findRequiredViewAsType(source, R.id.notify_userName, "field 'notifyUserName'", TextView.class);
    target.notifyTime = Utils.findRequiredViewAsType(source, R.id.notify_time, "field 'notifyTime'", TextView.class);
    target.notifyTitle = Utils.findRequiredViewAsType(source, R.id.notify_title, "field 'notifyTitle'", TextView.class);
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageButton.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expandable_text_view, "field 'expandableTextView'", ExpandableTextView.class);
    target.boxNinePhoto = Utils.findRequiredViewAsType(source, R.id.boxNinePhoto, "field 'boxNinePhoto'", BoxCommonImageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyDetailActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails at
    // the check above.
    this.target = null;

    target.notifyAvtar = null;
    target.notifyUserName = null;
    target.notifyTime = null;
    target.notifyTitle = null;
    target.expandableText = null;
    target.expandCollapse = null;
    target.expandableTextView = null;
    target.boxNinePhoto = null;
  }
}
