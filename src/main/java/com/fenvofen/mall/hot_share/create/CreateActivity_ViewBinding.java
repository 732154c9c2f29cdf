package com.fenvofen.mall.hot_share.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.hot_share.R;

public class CreateActivity_ViewBinding implements Unbinder {
  private CreateActivity target;

  private View view_btn_send_group;

  @UiThread
  public CreateActivity_ViewBinding(CreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateActivity_ViewBinding(final CreateActivity target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.sendGroup = Utils.findRequiredViewAsType(source, R.id.send_group, "field 'sendGroup'", TextView.class);
    view_btn_send_group = Utils.findRequiredView(source, R.id.btn_send_group, "method 'onclick'");
    view_btn_send_group.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.title = null;
    target.content = null;
    target.sendGroup = null;
    view_btn_send_group.setOnClickListener(null);
    view_btn_send_group = null;
  }
}
