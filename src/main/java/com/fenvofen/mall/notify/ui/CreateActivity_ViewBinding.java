package com.fenvofen.mall.notify.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.notify.R;

public class CreateActivity_ViewBinding implements Unbinder {
  private CreateActivity target;

  @UiThread
  public CreateActivity_ViewBinding(CreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateActivity_ViewBinding(final CreateActivity target, View source) {
    this.target = target;
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
    target.sendGroup = Utils.findRequiredViewAsType(source, R.id.send, "field 'sendGroup'", TextView.class);
    target.receivePeople = Utils.findRequiredViewAsType(source, R.id.seen, "field 'receivePeople'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    };
    target.subject_layout = Utils.findRequiredViewAsType(source, R.id.subject_layout, "field 'subject_layout'", LinearLayout.class);
    target.subject_layout.setOnClickListener(click);
    target.send_layout = Utils.findRequiredViewAsType(source, R.id.send_layout, "field 'send_layout'", LinearLayout.class);
    target.send_layout.setOnClickListener(click);
    target.seen_layout = Utils.findRequiredViewAsType(source, R.id.seen_layout, "field 'seen_layout'", LinearLayout.class);
    target.seen_layout.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.subject = null;
    target.sendGroup = null;
    target.receivePeople = null;
    target.content = null;
    target.title = null;
    target.subject_layout.setOnClickListener(null);
    target.subject_layout = null;
    target.send_layout.setOnClickListener(null);
    target.send_layout = null;
    target.seen_layout.setOnClickListener(null);
    target.seen_layout = null;
  }
}
