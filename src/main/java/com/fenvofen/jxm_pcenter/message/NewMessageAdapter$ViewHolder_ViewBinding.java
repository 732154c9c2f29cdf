/*
 * Fills each view field of a NewMessageAdapter row holder from the inflated row view and releases
 * them again on unbind. The constructor looks up every id under the given source view, and each
 * lookup fails if the id is absent or the view has another type. unbind drops the holder reference
 * first, so a repeat call throws, and then nulls all nine fields.
 */
package com.fenvofen.jxm_pcenter.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.jxm_pcenter.R;

public class NewMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewMessageAdapter.ViewHolder target;

  @UiThread
  public NewMessageAdapter$ViewHolder_ViewBinding(NewMessageAdapter.ViewHolder target, View
      source) {
    this.target = target;

    // The quoted field description is put into the error raised when a lookup fails, so the
    // message names the holder field that could not be bound.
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
    // A null target means unbind has already run; this guard makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
