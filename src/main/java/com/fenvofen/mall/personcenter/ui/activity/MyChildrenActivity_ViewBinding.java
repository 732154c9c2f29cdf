/*
 * Finds the nine views MyChildrenActivity uses by id and writes them into its annotated fields,
 * then nulls them on unbind. The one-argument constructor searches the activity's window, so the
 * layout must already be set when the binding runs.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.ProgressLayout;

public class MyChildrenActivity_ViewBinding implements Unbinder {
  private MyChildrenActivity target;

  @UiThread
  public MyChildrenActivity_ViewBinding(MyChildrenActivity target) {
    // The decor view contains the content set by setAbContentView, so onCreate calls
    // ButterKnife.bind only after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChildrenActivity_ViewBinding(MyChildrenActivity target, View source) {
    this.target = target;

    // Every lookup here is required. A missing id or a view of another type throws with the field
    // name instead of leaving a null field.
    target.mLvPtr = Utils.findRequiredViewAsType(source, R.id.lv_ptr, "field 'mLvPtr'", AbPullListView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mLlScanBindChild = Utils.findRequiredViewAsType(source, R.id.ll_scan_bind_child, "field 'mLlScanBindChild'", LinearLayout.class);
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
    MyChildrenActivity target = this.target;
    // Clearing target first makes a second unbind throw. The fields are then nulled so the
    // activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPtr = null;
    target.mProgressLayout = null;
    target.mLlScanBindChild = null;
    target.mTvIconFontControlDismiss = null;
    target.mLlDismissControl = null;
    target.mTvIconFontControlTransfer = null;
    target.mLlTransferControl = null;
    target.mTvIconFontControlReceive = null;
    target.mLlReceiveControl = null;
  }
}
