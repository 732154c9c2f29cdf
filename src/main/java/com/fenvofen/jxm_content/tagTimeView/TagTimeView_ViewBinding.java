/*
 * Connects TagTimeView's fields to its child views by id and disconnects them again. Each lookup
 * requires a view with that id and of the given type, so a layout missing any of the eight ids or
 * holding the wrong widget type fails at binding time. unbind clears every field and can run only
 * once per binding object.
 */
package com.fenvofen.jxm_content.tagTimeView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.flowview.TagFlowLayout;
import com.fenvofen.jxm_content.R;

public class TagTimeView_ViewBinding implements Unbinder {
  private TagTimeView target;

  @UiThread
  public TagTimeView_ViewBinding(TagTimeView target) {
    // The view serves as both target and source, so the lookups search its own children.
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
    // A second unbind throws because the first one cleared target.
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
