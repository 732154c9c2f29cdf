/*
 * Fills ActivityJoinDetailActy's five bound fields (list, message input, join button, join row and
 * cancel button) by id from the activity's view tree, and unbind nulls them again. The header
 * views are not handled here because onCreate finds them on the inflated header itself.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;

public class ActivityJoinDetailActy_ViewBinding implements Unbinder {
  private ActivityJoinDetailActy target;

  @UiThread
  public ActivityJoinDetailActy_ViewBinding(ActivityJoinDetailActy target) {
    // The one-argument form searches from the window's decor view, which covers the content set by
    // setAbContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityJoinDetailActy_ViewBinding(ActivityJoinDetailActy target, View source) {
    this.target = target;

    // Each view must exist with the given type; the quoted name only describes the failure.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.editTextJoinmsg = Utils.findRequiredViewAsType(source, R.id.editText_joinmsg, "field 'editTextJoinmsg'", EditText.class);
    target.btJoinacty = Utils.findRequiredViewAsType(source, R.id.bt_joinacty, "field 'btJoinacty'", Button.class);
    target.ll_join = Utils.findRequiredViewAsType(source, R.id.ll_join, "field 'll_join'", LinearLayout.class);
    target.btJoinactyCancle = Utils.findRequiredViewAsType(source, R.id.bt_joinacty_cancle, "field 'btJoinactyCancle'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityJoinDetailActy target = this.target;
    // Unbinding is allowed once; the target is cleared before its fields, so a repeat call throws
    // instead of reaching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.editTextJoinmsg = null;
    target.btJoinacty = null;
    target.ll_join = null;
    target.btJoinactyCancle = null;
  }
}
