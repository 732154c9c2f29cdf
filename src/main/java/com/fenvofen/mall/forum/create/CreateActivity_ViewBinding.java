package com.fenvofen.mall.forum.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.forum.R;

public class CreateActivity_ViewBinding implements Unbinder {
  private CreateActivity target;

  private View view_theme_layout;

  @UiThread
  public CreateActivity_ViewBinding(CreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateActivity_ViewBinding(final CreateActivity target, View source) {
    this.target = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    };
    target.mLl_send = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'mLl_send'", LinearLayout.class);
    target.mLl_send.setOnClickListener(click);
    target.tvTypeChoosed = Utils.findRequiredViewAsType(source, R.id.tv_type_choosed, "field 'tvTypeChoosed'", TextView.class);
    target.sendGroup = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendGroup'", TextView.class);
    target.tv_creat_title = Utils.findRequiredViewAsType(source, R.id.tv_creat_title, "field 'tv_creat_title'", TextView.class);
    view_theme_layout = Utils.findRequiredView(source, R.id.theme_layout, "method 'onclick'");
    view_theme_layout.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.title = null;
    target.content = null;
    target.mLl_send.setOnClickListener(null);
    target.mLl_send = null;
    target.tvTypeChoosed = null;
    target.sendGroup = null;
    target.tv_creat_title = null;
    view_theme_layout.setOnClickListener(null);
    view_theme_layout = null;
  }
}
