/*
 * Binds SetBetweenTimeActy's three view fields by id from a source view, by default the window's
 * decor view, and fails if any view is missing. unbind clears those fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class SetBetweenTimeActy_ViewBinding implements Unbinder {
  private SetBetweenTimeActy target;

  @UiThread
  public SetBetweenTimeActy_ViewBinding(SetBetweenTimeActy target) {
    // Uses the activity's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetBetweenTimeActy_ViewBinding(SetBetweenTimeActy target, View source) {
    this.target = target;

    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetBetweenTimeActy target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStart = null;
    target.tvEnd = null;
    target.rlStart = null;
  }
}
