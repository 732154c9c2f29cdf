/*
 * Connects SingleDetailActivity's annotated view fields to views found by id under a root view,
 * and clears them again in unbind. Each field is looked up as a required view of the expected
 * type, so a missing or mismatched view fails at bind time rather than later.
 */
package com.fenvofen.mall.easemob.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.widget.EaseExpandGridView;
import com.fenvofen.mall.easemob.widget.EaseSwitchButton;
import com.fenvofen.mall.utils.view.ProgressLayout;

public class SingleDetailActivity_ViewBinding implements Unbinder {
  private SingleDetailActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  @UiThread public SingleDetailActivity_ViewBinding(SingleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType throws an IllegalStateException naming the field when the id is
   * absent or the view has another type. These lookups must run after setContentView.
   */
  @UiThread public SingleDetailActivity_ViewBinding(SingleDetailActivity target, View source) {
    this.target = target;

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

  /**
   * Can be used only once: target is cleared first, so a second call throws. Every bound field is
   * set to null so the activity no longer holds its views.
   */
  @Override @CallSuper public void unbind() {
    SingleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
