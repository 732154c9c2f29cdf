/*
 * Binds the five views a FriendUserProfile needs and later releases them. The constructor looks up
 * each view by id in a root view and stores it directly in the target's fields. unbind() clears
 * those fields and the stored target, and it may run only once for each binding.
 */
package com.fenvofen.jxm_content.friend.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.flowview.TagFlowLayout;
import com.fenvofen.jxm_content.R;

public class FriendUserProfile_ViewBinding implements Unbinder {
  private FriendUserProfile target;

  @UiThread
  public FriendUserProfile_ViewBinding(FriendUserProfile target) {
    // With no root given, the window's decor view is searched, so the target's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendUserProfile_ViewBinding(FriendUserProfile target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.tabflowLayout = Utils.findRequiredViewAsType(source, R.id.tabflow_layout, "field 'tabflowLayout'", TagFlowLayout.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'btComplete'", Button.class);
    target.rl_age = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rl_age'", RelativeLayout.class);
    target.timeflowLayout = Utils.findRequiredViewAsType(source, R.id.timeflow_layout, "field 'timeflowLayout'", TagFlowLayout.class);
    target.tvAgeData = Utils.findRequiredViewAsType(source, R.id.tv_age_data, "field 'tvAgeData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendUserProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields makes any second unbind() fail at the check above.
    this.target = null;

    target.tabflowLayout = null;
    target.btComplete = null;
    target.rl_age = null;
    target.timeflowLayout = null;
    target.tvAgeData = null;
  }
}
