/*
 * Connects seven views of MyChildrenActivity to its fields by id and clears them again in unbind,
 * which may be called only once.
 */
package com.fenvofen.jxm_pcenter.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_pcenter.R;

public class MyChildrenActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to detect a second call.
   */
  private MyChildrenActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first.
   */
  @UiThread
  public MyChildrenActivity_ViewBinding(MyChildrenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class fails with an exception naming the field, at bind
   * time.
   */
  @UiThread
  public MyChildrenActivity_ViewBinding(MyChildrenActivity target, View source) {
    this.target = target;

    target.mLlScanBindChild = Utils.findRequiredViewAsType(source, R.id.ll_scan_bind_child, "field 'mLlScanBindChild'", LinearLayout.class);
    target.mTvIconFontControlDismiss = Utils.findRequiredViewAsType(source, R.id.tv_icon_font_control_dismiss, "field 'mTvIconFontControlDismiss'", TextView.class);
    target.mLlDismissControl = Utils.findRequiredViewAsType(source, R.id.ll_dismiss_control, "field 'mLlDismissControl'", LinearLayout.class);
    target.mTvIconFontControlTransfer = Utils.findRequiredViewAsType(source, R.id.tv_icon_font_control_transfer, "field 'mTvIconFontControlTransfer'", TextView.class);
    target.mLlTransferControl = Utils.findRequiredViewAsType(source, R.id.ll_transfer_control, "field 'mLlTransferControl'", LinearLayout.class);
    target.mTvIconFontControlReceive = Utils.findRequiredViewAsType(source, R.id.tv_icon_font_control_receive, "field 'mTvIconFontControlReceive'", TextView.class);
    target.mLlReceiveControl = Utils.findRequiredViewAsType(source, R.id.ll_receive_control, "field 'mLlReceiveControl'", LinearLayout.class);
  }

  /**
   * Clears the stored target before the fields, so a repeated call finds null and throws. The
   * seven fields set in the constructor are nulled afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyChildrenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlScanBindChild = null;
    target.mTvIconFontControlDismiss = null;
    target.mLlDismissControl = null;
    target.mTvIconFontControlTransfer = null;
    target.mLlTransferControl = null;
    target.mTvIconFontControlReceive = null;
    target.mLlReceiveControl = null;
  }
}
