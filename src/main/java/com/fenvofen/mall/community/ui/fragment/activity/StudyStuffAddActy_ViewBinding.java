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

public class StudyStuffAddActy_ViewBinding implements Unbinder {
  private StudyStuffAddActy target;

  @UiThread
  public StudyStuffAddActy_ViewBinding(StudyStuffAddActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyStuffAddActy_ViewBinding(StudyStuffAddActy target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", NoScrollGridView.class);
    target.mLl_choose_group = Utils.findRequiredViewAsType(source, R.id.add_choose_group_layout, "field 'mLl_choose_group'", LinearLayout.class);
    target.mTv_send = Utils.findRequiredViewAsType(source, R.id.send, "field 'mTv_send'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyStuffAddActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.myGrid = null;
    target.mLl_choose_group = null;
    target.mTv_send = null;
    target.ll_title = null;
  }
}
