package com.fenvofen.mall.community.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fl.audio.RecordView;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.mall.R;

public class HwCreateActivity_ViewBinding implements Unbinder {
  private HwCreateActivity target;

  @UiThread
  public HwCreateActivity_ViewBinding(HwCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HwCreateActivity_ViewBinding(HwCreateActivity target, View source) {
    this.target = target;

    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvTitleTopBar = Utils.findRequiredViewAsType(source, R.id.tv_title_top_bar, "field 'mTvTitleTopBar'", TextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title_create_hw, "field 'mLlTitle'", LinearLayout.class);
    target.mTvPublishHw = Utils.findRequiredViewAsType(source, R.id.tv_publish_hw, "field 'mTvPublishHw'", TextView.class);
    target.mLlSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject_create_hw, "field 'mLlSubject'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content_create_hw, "field 'mLlContent'", LinearLayout.class);
    target.mLlChooseClass = Utils.findRequiredViewAsType(source, R.id.ll_choose_class, "field 'mLlChooseClass'", LinearLayout.class);
    target.mLlSetCommitTime = Utils.findRequiredViewAsType(source, R.id.ll_set_commit_time, "field 'mLlSetCommitTime'", LinearLayout.class);
    target.mSlBottomMore = Utils.findRequiredViewAsType(source, R.id.sl_bottom_more, "field 'mSlBottomMore'", ScrollView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject_create_hw, "field 'mTvSubject'", TextView.class);
    target.mTvChooseClass = Utils.findRequiredViewAsType(source, R.id.tv_choose_class, "field 'mTvChooseClass'", TextView.class);
    target.mIvChooseClassArrow = Utils.findRequiredViewAsType(source, R.id.iv_choose_class_arrow, "field 'mIvChooseClassArrow'", ImageView.class);
    target.mTvHwCommitTime = Utils.findRequiredViewAsType(source, R.id.tv_hw_commit_time, "field 'mTvHwCommitTime'", TextView.class);
    target.mTvHwPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_hw_publish_time, "field 'mTvHwPublishTime'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title_create_hw, "field 'mEtTitle'", EditText.class);
    target.mLlSetPublishTime = Utils.findRequiredViewAsType(source, R.id.ll_set_publish_time, "field 'mLlSetPublishTime'", LinearLayout.class);
    target.mPicShowView = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'mPicShowView'", NoScrollGridView.class);
    target.mVideoShowView = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'mVideoShowView'", NoScrollGridView.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mLlFileItem = Utils.findRequiredViewAsType(source, R.id.ll_file_item, "field 'mLlFileItem'", LinearLayout.class);
    target.mIvFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'mIvFileType'", ImageView.class);
    target.mTvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'mTvFileTitle'", TextView.class);
    target.mIvFileDel = Utils.findRequiredViewAsType(source, R.id.iv_file_del, "field 'mIvFileDel'", ImageView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'mRecordView'", RecordView.class);
    target.mRlVoiceUp = Utils.findRequiredViewAsType(source, R.id.rl_voice_up, "field 'mRlVoiceUp'", RelativeLayout.class);
    target.mIvVoiceDel = Utils.findRequiredViewAsType(source, R.id.iv_voice_del, "field 'mIvVoiceDel'", ImageView.class);
    target.mFlVoiceRecord = Utils.findRequiredViewAsType(source, R.id.fl_voice_record, "field 'mFlVoiceRecord'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HwCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mTvTitleTopBar = null;
    target.mLlTitle = null;
    target.mTvPublishHw = null;
    target.mLlSubject = null;
    target.mLlContent = null;
    target.mLlChooseClass = null;
    target.mLlSetCommitTime = null;
    target.mSlBottomMore = null;
    target.mEtContent = null;
    target.mTvSubject = null;
    target.mTvChooseClass = null;
    target.mIvChooseClassArrow = null;
    target.mTvHwCommitTime = null;
    target.mTvHwPublishTime = null;
    target.mEtTitle = null;
    target.mLlSetPublishTime = null;
    target.mPicShowView = null;
    target.mVideoShowView = null;
    target.mIvVoice = null;
    target.mLlFileItem = null;
    target.mIvFileType = null;
    target.mTvFileTitle = null;
    target.mIvFileDel = null;
    target.mLlMain = null;
    target.mRecordView = null;
    target.mRlVoiceUp = null;
    target.mIvVoiceDel = null;
    target.mFlVoiceRecord = null;
  }
}
