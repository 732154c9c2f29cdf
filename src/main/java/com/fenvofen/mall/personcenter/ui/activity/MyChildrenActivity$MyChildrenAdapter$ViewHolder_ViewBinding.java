/*
 * Fills the five row views of one MyChildrenActivity list item into the adapter's view holder,
 * then clears them on unbind. The constructor must run before the holder's fields are read. Unbind
 * may run only once.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class MyChildrenActivity$MyChildrenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyChildrenActivity.MyChildrenAdapter.ViewHolder target;

  @UiThread
  public MyChildrenActivity$MyChildrenAdapter$ViewHolder_ViewBinding(
      MyChildrenActivity.MyChildrenAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time with an exception naming the field if the id is missing from
    // the row view or the view has another class. A layout change therefore shows up at once, not
    // as a later null.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_my_children, "field 'mTvName'", TextView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item_my_children, "field 'mLlItem'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mTvLoginState = Utils.findRequiredViewAsType(source, R.id.tv_child_login_state, "field 'mTvLoginState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChildrenActivity.MyChildrenAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mLlItem = null;
    target.mIvAvatar = null;
    target.mTvPhoneNumber = null;
    target.mTvLoginState = null;
  }
}
