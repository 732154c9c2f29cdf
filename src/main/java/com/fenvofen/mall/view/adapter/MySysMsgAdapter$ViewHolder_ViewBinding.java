/*
 * Binds the five view fields of MySysMsgAdapter's holder to views in a message row, then clears
 * them. The constructor requires each id to be present in source with the stated class, and
 * unbind() nulls the fields exactly once.
 */
package com.fenvofen.mall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class MySysMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; nulled by unbind() so that a repeat call can be detected.
   */
  private MySysMsgAdapter.ViewHolder target;

  @UiThread
  public MySysMsgAdapter$ViewHolder_ViewBinding(MySysMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    // The third argument names the holder field in the error raised when the view is missing or
    // has the wrong class.
    target.mTvSysMsgName = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg_name, "field 'mTvSysMsgName'", TextView.class);
    target.mTvSysMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg_content, "field 'mTvSysMsgContent'", TextView.class);
    target.mTvSysMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg_time, "field 'mTvSysMsgTime'", TextView.class);
    target.mRlContentDetail = Utils.findRequiredViewAsType(source, R.id.rl_content_detail, "field 'mRlContentDetail'", RelativeLayout.class);
    target.mLlItemMySysMsg = Utils.findRequiredViewAsType(source, R.id.ll_item_my_sys_msg, "field 'mLlItemMySysMsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySysMsgAdapter.ViewHolder target = this.target;
    // Throws on a second unbind() because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSysMsgName = null;
    target.mTvSysMsgContent = null;
    target.mTvSysMsgTime = null;
    target.mRlContentDetail = null;
    target.mLlItemMySysMsg = null;
  }
}
