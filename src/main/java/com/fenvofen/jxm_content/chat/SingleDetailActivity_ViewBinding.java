/*
 * Wires the activity's ButterKnife-annotated view fields. The constructor looks up each view by
 * resource id under the given root and casts it to the field's type; unbind sets all of those
 * fields back to null. The one-argument constructor uses the window's decor view as the root, so
 * it must run after setContentView.
 */
package com.fenvofen.jxm_content.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fulanwidget.easy.EaseExpandGridView;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.widget.EaseSwitchButton;

public class SingleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it becomes null after unbind, which marks the bindings as released.
   */
  private SingleDetailActivity target;

  @UiThread
  public SingleDetailActivity_ViewBinding(SingleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleDetailActivity_ViewBinding(SingleDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout or the view has another type.
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", EaseExpandGridView.class);
    target.mSwitchBtnStickTop = Utils.findRequiredViewAsType(source, R.id.switch_btn_stick_top, "field 'mSwitchBtnStickTop'", EaseSwitchButton.class);
    target.mTvStickTop = Utils.findRequiredViewAsType(source, R.id.tv_stick_top, "field 'mTvStickTop'", TextView.class);
    target.mRlSwitchStickTop = Utils.findRequiredViewAsType(source, R.id.rl_switch_stick_top, "field 'mRlSwitchStickTop'", RelativeLayout.class);
    target.mThickArrow5 = Utils.findRequiredViewAsType(source, R.id.thick_arrow_5, "field 'mThickArrow5'", ImageView.class);
    target.mRlChatFile = Utils.findRequiredViewAsType(source, R.id.rl_chat_file, "field 'mRlChatFile'", RelativeLayout.class);
    target.mClearAllHistory = Utils.findRequiredViewAsType(source, R.id.clear_all_history, "field 'mClearAllHistory'", RelativeLayout.class);
    target.mSwitchBtnAddBlacklist = Utils.findRequiredViewAsType(source, R.id.switch_btn_add_blacklist, "field 'mSwitchBtnAddBlacklist'", EaseSwitchButton.class);
    target.mTvAddBlacklist = Utils.findRequiredViewAsType(source, R.id.tv_add_blacklist, "field 'mTvAddBlacklist'", TextView.class);
    target.mRlSwitchBlacklist = Utils.findRequiredViewAsType(source, R.id.rl_switch_blacklist, "field 'mRlSwitchBlacklist'", RelativeLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mDeleteFriend = Utils.findRequiredViewAsType(source, R.id.delete_friend, "field 'mDeleteFriend'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleDetailActivity target = this.target;
    // A second unbind call throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.mTitleName = null;
    target.mGridview = null;
    target.mSwitchBtnStickTop = null;
    target.mTvStickTop = null;
    target.mRlSwitchStickTop = null;
    target.mThickArrow5 = null;
    target.mRlChatFile = null;
    target.mClearAllHistory = null;
    target.mSwitchBtnAddBlacklist = null;
    target.mTvAddBlacklist = null;
    target.mRlSwitchBlacklist = null;
    target.mProgressLayout = null;
    target.mDeleteFriend = null;
  }
}
