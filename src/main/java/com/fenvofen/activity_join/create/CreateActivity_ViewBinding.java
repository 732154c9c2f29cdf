package com.fenvofen.activity_join.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.activity_join.R;

public class CreateActivity_ViewBinding implements Unbinder {
  private CreateActivity target;

  private View viewSubjectLayout;

  private View viewSendLayout;

  private View viewVisibleLayout;

  @UiThread
  public CreateActivity_ViewBinding(CreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateActivity_ViewBinding(final CreateActivity target, View source) {
    this.target = target;

    View view;
    target.sendGroup = Utils.findRequiredViewAsType(source, R.id.send_group, "field 'sendGroup'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
    target.tv_visible = Utils.findRequiredViewAsType(source, R.id.tv_visible, "field 'tv_visible'", TextView.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.subject_layout, "method 'onclick'");
    viewSubjectLayout = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.send_layout, "method 'onclick'");
    viewSendLayout = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.visible_layout, "method 'onclick'");
    viewVisibleLayout = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendGroup = null;
    target.title = null;
    target.content = null;
    target.subject = null;
    target.tv_visible = null;

    viewSubjectLayout.setOnClickListener(null);
    viewSubjectLayout = null;
    viewSendLayout.setOnClickListener(null);
    viewSendLayout = null;
    viewVisibleLayout.setOnClickListener(null);
    viewVisibleLayout = null;
  }
}
