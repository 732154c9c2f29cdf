/*
 * Looks up the six views of ChildControlActivity by id, stores them in the activity's fields and
 * clears them again on unbind, following ButterKnife's binder convention that
 * ButterKnife.bind(this) relies on.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class ChildControlActivity_ViewBinding implements Unbinder {
  private ChildControlActivity target;

  @UiThread
  public ChildControlActivity_ViewBinding(ChildControlActivity target) {
    // With no explicit root, the window's decor view is used, so ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildControlActivity_ViewBinding(ChildControlActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mTvIconFontControlDismiss = Utils.findRequiredViewAsType(source, R.id.tv_icon_font_control_dismiss, "field 'mTvIconFontControlDismiss'", TextView.class);
    target.mLlDismissControl = Utils.findRequiredViewAsType(source, R.id.ll_dismiss_control, "field 'mLlDismissControl'", LinearLayout.class);
    target.mTvIconFontControlTransfer = Utils.findRequiredViewAsType(source, R.id.tv_icon_font_control_transfer, "field 'mTvIconFontControlTransfer'", TextView.class);
    target.mLlTransferControl = Utils.findRequiredViewAsType(source, R.id.ll_transfer_control, "field 'mLlTransferControl'", LinearLayout.class);
    target.mTvIconFontControlReceive = Utils.findRequiredViewAsType(source, R.id.tv_icon_font_control_receive, "field 'mTvIconFontControlReceive'", TextView.class);
    target.mLlReceiveControl = Utils.findRequiredViewAsType(source, R.id.ll_receive_control, "field 'mLlReceiveControl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildControlActivity target = this.target;
    // Unbinding works only once: target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mTvIconFontControlDismiss = null;
    target.mLlDismissControl = null;
    target.mTvIconFontControlTransfer = null;
    target.mLlTransferControl = null;
    target.mTvIconFontControlReceive = null;
    target.mLlReceiveControl = null;
  }
}
