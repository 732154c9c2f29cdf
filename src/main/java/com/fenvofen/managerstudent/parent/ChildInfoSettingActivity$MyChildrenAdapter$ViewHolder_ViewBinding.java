/*
 * Looks up the five views of one child row inside the given row view and stores them in the
 * holder's fields. unbind later sets those fields back to null. The constructor must run before
 * the holder's fields are read, and unbind may run only once for each binding.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class ChildInfoSettingActivity$MyChildrenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChildInfoSettingActivity.MyChildrenAdapter.ViewHolder target;

  @UiThread
  public ChildInfoSettingActivity$MyChildrenAdapter$ViewHolder_ViewBinding(ChildInfoSettingActivity.MyChildrenAdapter.ViewHolder target,
      View source) {
    // The holder is kept so that unbind clears the same fields later; a null value here marks the
    // binding as already released.
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_my_children, "field 'mTvName'", TextView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item_my_children, "field 'mLlItem'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mTvLoginState = Utils.findRequiredViewAsType(source, R.id.tv_child_login_state, "field 'mTvLoginState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildInfoSettingActivity.MyChildrenAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mLlItem = null;
    target.mIvAvatar = null;
    target.mTvPhoneNumber = null;
    target.mTvLoginState = null;
  }
}
