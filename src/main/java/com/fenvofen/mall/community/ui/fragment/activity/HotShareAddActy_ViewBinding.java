package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

/**
 * Binds the HotShareAddActy views by id (ButterKnife's generated form).
 */
public class HotShareAddActy_ViewBinding implements Unbinder {
  private HotShareAddActy target;

  @UiThread
  public HotShareAddActy_ViewBinding(HotShareAddActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotShareAddActy_ViewBinding(HotShareAddActy target, View source) {
    this.target = target;

    target.mTv_send = Utils.findRequiredViewAsType(source, R.id.send, "field 'mTv_send'", TextView.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", NoScrollGridView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.lv_video = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lv_video'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotShareAddActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_send = null;
    target.myGrid = null;
    target.etContent = null;
    target.etTitle = null;
    target.lv_video = null;
  }
}
