/*
 * Binds the nine view fields of the message-row ViewHolder to children of an inflated row, and
 * clears them again. The constructor looks up each id in the source view and requires a view of
 * the expected type. It keeps the holder so that unbind can later null every field. Unbind works
 * once only: a second call throws because the stored holder is already null.
 */
package com.fenvofen.mall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class NewMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were assigned. It is nulled by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private NewMessageAdapter.ViewHolder target;

  @UiThread
  public NewMessageAdapter$ViewHolder_ViewBinding(NewMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAltContent = Utils.findRequiredViewAsType(source, R.id.tv_alt_content, "field 'mTvAltContent'", TextView.class);
    target.mIvAltContent = Utils.findRequiredViewAsType(source, R.id.iv_alt_content, "field 'mIvAltContent'", ImageView.class);
    target.mTvAltReplyText = Utils.findRequiredViewAsType(source, R.id.tv_alt_reply_text, "field 'mTvAltReplyText'", TextView.class);
    target.mIvAltZan = Utils.findRequiredViewAsType(source, R.id.iv_alt_zan, "field 'mIvAltZan'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlContentDetail = Utils.findRequiredViewAsType(source, R.id.rl_content_detail, "field 'mRlContentDetail'", RelativeLayout.class);
    target.mLlItemNewMessage = Utils.findRequiredViewAsType(source, R.id.ll_item_new_message, "field 'mLlItemNewMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields marks this binding as spent, even though
    // the holder's fields are cleared afterwards.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvAltContent = null;
    target.mIvAltContent = null;
    target.mTvAltReplyText = null;
    target.mIvAltZan = null;
    target.mTvTime = null;
    target.mRlContentDetail = null;
    target.mLlItemNewMessage = null;
  }
}
