/*
 * Binds ReplyActivity's four view fields by id from a root view, the window's decor view by
 * default, and sends clicks on the publish view to submit() through ButterKnife's debouncing
 * listener. unbind nulls the fields and detaches that listener, and a second call throws because
 * target is already null.
 */
package com.fenvofen.mall.notify.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.mall.notify.R;

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  private View publishView;

  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyActivity_ViewBinding(final ReplyActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_reply, "field 'mRecyclerView'", RecyclerView.class);
    target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.publish_content, "field 'mReplyContent'", EditText.class);
    View view;
    // One lookup serves both the publish field and the click target; publishView keeps it so
    // unbind can remove the listener after the activity's fields are cleared.
    view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'submit'");
    target.publish = Utils.castView(view, R.id.publish, "field 'publish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.send_layout = Utils.findRequiredViewAsType(source, R.id.send_layout, "field 'send_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyActivity target = this.target;
    // Clearing target first makes unbinding one-shot: any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mReplyContent = null;
    target.publish = null;
    target.send_layout = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
