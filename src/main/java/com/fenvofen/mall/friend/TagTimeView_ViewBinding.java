/*
 * Looks up the eight child views of a TagTimeView by id, stores them in its fields, and clears
 * them again on unbind(). Each lookup is required, so a layout lacking any of these ids, or
 * holding one with another view type, makes construction fail instead of leaving a null field.
 */
package com.fenvofen.mall.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.flowview.TagFlowLayout;

public class TagTimeView_ViewBinding implements Unbinder {
  private TagTimeView target;

  @UiThread
  public TagTimeView_ViewBinding(TagTimeView target) {
    // The view is both the target and the root that is searched, since its child views live inside
    // it after inflation.
    this(target, target);
  }

  @UiThread
  public TagTimeView_ViewBinding(TagTimeView target, View source) {
    this.target = target;

    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.hobbys = Utils.findRequiredViewAsType(source, R.id.hobbys, "field 'hobbys'", TagFlowLayout.class);
    target.rlFreetime = Utils.findRequiredViewAsType(source, R.id.rl_freetime, "field 'rlFreetime'", RelativeLayout.class);
    target.freeTime = Utils.findRequiredViewAsType(source, R.id.free_time, "field 'freeTime'", TagFlowLayout.class);
    target.pb1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'pb1'", ProgressBar.class);
    target.pb2 = Utils.findRequiredViewAsType(source, R.id.pb2, "field 'pb2'", ProgressBar.class);
    target.arrow1 = Utils.findRequiredViewAsType(source, R.id.arrow_1, "field 'arrow1'", ImageView.class);
    target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow_2, "field 'arrow2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagTimeView target = this.target;
    // Only one unbind() is allowed; target is nulled right after this check, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTag = null;
    target.hobbys = null;
    target.rlFreetime = null;
    target.freeTime = null;
    target.pb1 = null;
    target.pb2 = null;
    target.arrow1 = null;
    target.arrow2 = null;
  }
}
