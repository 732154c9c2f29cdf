/*
 * Fills each view field of a HwCommentListAdapter.ViewHolder by looking it up by id in the
 * inflated row, and unbind nulls those fields again. The target reference doubles as the bound
 * state: the constructor sets it, and unbind clears it before touching the fields.
 */
package com.fenvofen.mall.community.homework.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;

public class HwCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound until unbind runs; a null value means the bindings were already
   * released, so a second unbind throws.
   */
  private HwCommentListAdapter.ViewHolder target;

  @UiThread
  public HwCommentListAdapter$ViewHolder_ViewBinding(HwCommentListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; if the view is missing or
    // of another type, ButterKnife throws an IllegalStateException whose message uses the quoted
    // field description.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_commit_list_item, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_commit_list_item, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_commit_list_item, "field 'mTvContent'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_commit_list_item, "field 'mTvStatus'", TextView.class);
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo_commit_list_item, "field 'mGvPhoto'", BoxCommonImageLayout.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mIvFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'mIvFileType'", ImageView.class);
    target.mTvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'mTvFileTitle'", TextView.class);
    target.mLlFileItem = Utils.findRequiredViewAsType(source, R.id.ll_file_item, "field 'mLlFileItem'", LinearLayout.class);
    target.mLlGvPhoto = Utils.findRequiredViewAsType(source, R.id.ll_gv_photo_commit_list_item, "field 'mLlGvPhoto'", LinearLayout.class);
    target.mNslvSubComment = Utils.findRequiredViewAsType(source, R.id.nslv_sub_comment, "field 'mNslvSubComment'", NoScrollListView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    // The divider needs no particular widget class, so it is bound as a plain View with the
    // untyped lookup and no cast.
    target.mSubDividerLine = Utils.findRequiredView(source, R.id.view_divider_sub_reply, "field 'mSubDividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HwCommentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call fails at the
    // null check above instead of running twice.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvStatus = null;
    target.mGvPhoto = null;
    target.mIvVoice = null;
    target.mIvFileType = null;
    target.mTvFileTitle = null;
    target.mLlFileItem = null;
    target.mLlGvPhoto = null;
    target.mNslvSubComment = null;
    target.mTvReply = null;
    target.mSubDividerLine = null;
  }
}
