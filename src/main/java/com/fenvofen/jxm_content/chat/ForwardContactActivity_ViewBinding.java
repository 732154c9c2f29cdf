/*
 * Connects ForwardContactActivity's nine view fields to views looked up by id and clears them
 * again. The one-argument constructor uses the window's decor view as the root for the lookup.
 * unbind nulls every field and may run only once per binding.
 */
package com.fenvofen.jxm_content.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;

public class ForwardContactActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ForwardContactActivity target;

  @UiThread
  public ForwardContactActivity_ViewBinding(ForwardContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardContactActivity_ViewBinding(ForwardContactActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the named type, with the field
    // name in the message.
    target.mRvPickedMember = Utils.findRequiredViewAsType(source, R.id.rv_picked_member, "field 'mRvPickedMember'", RecyclerView.class);
    target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
    target.mBtnConfirmWithNum = Utils.findRequiredViewAsType(source, R.id.btn_confirm_with_num, "field 'mBtnConfirmWithNum'", Button.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mLlChooseACommunity = Utils.findRequiredViewAsType(source, R.id.ll_choose_a_community, "field 'mLlChooseACommunity'", RelativeLayout.class);
    target.mRvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'mRvFriendList'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardContactActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mRvPickedMember = null;
    target.mTvTitleBar = null;
    target.mBtnConfirmWithNum = null;
    target.mEtContent = null;
    target.mLlChooseACommunity = null;
    target.mRvFriendList = null;
    target.mProgressLayout = null;
    target.mTvSideBarHint = null;
    target.mIndexBar = null;
  }
}
