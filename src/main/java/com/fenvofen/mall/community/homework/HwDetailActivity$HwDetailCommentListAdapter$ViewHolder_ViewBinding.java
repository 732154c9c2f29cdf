/*
 * Fills the view fields of a comment-row ViewHolder by looking up each id inside the inflated row,
 * and clears them again on unbind. The constructor writes every field from the source view. unbind
 * first takes the stored holder and sets it to null, then nulls each field. ButterKnife.bind(this,
 * v) in the ViewHolder constructor is what reaches this class, which it finds by its name.
 */
package com.fenvofen.mall.community.homework;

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
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;

/**
 * The holder whose fields are written. It stays set from construction until the first unbind, and
 * is null after that.
 */
public class HwDetailActivity$HwDetailCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HwDetailActivity.HwDetailCommentListAdapter.ViewHolder target;

  @UiThread
  public HwDetailActivity$HwDetailCommentListAdapter$ViewHolder_ViewBinding(HwDetailActivity.HwDetailCommentListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSeeAllReply = Utils.findRequiredViewAsType(source, R.id.tv_see_all_reply, "field 'mTvSeeAllReply'", TextView.class);
    target.mLlNameTime = Utils.findRequiredViewAsType(source, R.id.ll_name_time, "field 'mLlNameTime'", LinearLayout.class);
    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item_hw_comment_detail, "field 'mRlItem'", RelativeLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mNslvSubComment = Utils.findRequiredViewAsType(source, R.id.nslv_sub_comment, "field 'mNslvSubComment'", NoScrollListView.class);
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo_commit_list_item, "field 'mGvPhoto'", BoxCommonImageLayout.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mIvFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'mIvFileType'", ImageView.class);
    target.mTvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'mTvFileTitle'", TextView.class);
    target.mLlFileItem = Utils.findRequiredViewAsType(source, R.id.ll_file_item, "field 'mLlFileItem'", LinearLayout.class);
    target.mLlGvPhoto = Utils.findRequiredViewAsType(source, R.id.ll_gv_photo_commit_list_item, "field 'mLlGvPhoto'", LinearLayout.class);
    target.mViewDividerSubReply = Utils.findRequiredView(source, R.id.view_divider_sub_reply, "field 'mViewDividerSubReply'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind call reaches the IllegalStateException instead of clearing again.
    HwDetailActivity.HwDetailCommentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvSeeAllReply = null;
    target.mLlNameTime = null;
    target.mRlItem = null;
    target.mTvContent = null;
    target.mNslvSubComment = null;
    target.mGvPhoto = null;
    target.mIvVoice = null;
    target.mIvFileType = null;
    target.mTvFileTitle = null;
    target.mLlFileItem = null;
    target.mLlGvPhoto = null;
    target.mViewDividerSubReply = null;
  }
}
