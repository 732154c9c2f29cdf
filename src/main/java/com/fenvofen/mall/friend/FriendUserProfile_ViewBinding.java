/*
 * Connects the five views of FriendUserProfile to its fields and clears them on unbind(). The
 * source is either a given view or the activity's window decor view. After one unbind(), the
 * binding refuses another.
 */
package com.fenvofen.mall.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.flowview.TagFlowLayout;

public class FriendUserProfile_ViewBinding implements Unbinder {
  private FriendUserProfile target;

  @UiThread
  public FriendUserProfile_ViewBinding(FriendUserProfile target) {
    // The window decor view is the root of the whole window, so ids are looked up across the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendUserProfile_ViewBinding(FriendUserProfile target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if an id is absent or has another view type.
    // The quoted field name identifies which field failed.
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
    // The target is cleared before the fields, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from keeping references to its views after unbinding.
    target.tabflowLayout = null;
    target.btComplete = null;
    target.rl_age = null;
    target.timeflowLayout = null;
    target.tvAgeData = null;
  }
}
