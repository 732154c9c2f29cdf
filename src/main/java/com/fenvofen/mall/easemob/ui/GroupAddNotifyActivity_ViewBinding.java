package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.mall.R;

public class GroupAddNotifyActivity_ViewBinding implements Unbinder {
  private GroupAddNotifyActivity target;

  @UiThread
  public GroupAddNotifyActivity_ViewBinding(GroupAddNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAddNotifyActivity_ViewBinding(GroupAddNotifyActivity target, View source) {
    this.target = target;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAddNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.etTitle = null;
    target.etContent = null;
    target.myGrid = null;
  }
}
