package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.mall.R;

public class ActivtyAddActy_ViewBinding implements Unbinder {
  private ActivtyAddActy target;

  @UiThread
  public ActivtyAddActy_ViewBinding(ActivtyAddActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivtyAddActy_ViewBinding(ActivtyAddActy target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.mTv_send = Utils.findRequiredViewAsType(source, R.id.send, "field 'mTv_send'", TextView.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", NoScrollGridView.class);
    target.lv_video = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lv_video'", NoScrollGridView.class);
    target.mLl_groud_name = Utils.findRequiredViewAsType(source, R.id.add_choose_group_layout, "field 'mLl_groud_name'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivtyAddActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.mTv_send = null;
    target.myGrid = null;
    target.lv_video = null;
    target.mLl_groud_name = null;
  }
}
