package com.fenvofen.mall.community.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.fl.audio.RecordView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fulanwidget.TextView.PasteEditText;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.mall.R;

public class HwDetailActivity_ViewBinding implements Unbinder {
  private HwDetailActivity target;

  private View view2131362042;

  private View view2131362010;

  @UiThread
  public HwDetailActivity_ViewBinding(HwDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HwDetailActivity_ViewBinding(final HwDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoShowView = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'mVideoShowView'", NoScrollGridView.class);
    target.mPicShowView = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'mPicShowView'", NoScrollGridView.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mIvVoiceDel = Utils.findRequiredViewAsType(source, R.id.iv_voice_del, "field 'mIvVoiceDel'", ImageView.class);
    target.mRlVoiceUp = Utils.findRequiredViewAsType(source, R.id.rl_voice_up, "field 'mRlVoiceUp'", RelativeLayout.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'mRecordView'", RecordView.class);
    target.mLayout03 = Utils.findRequiredViewAsType(source, R.id.layout03, "field 'mLayout03'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_set_mode_voice, "field 'mBtnSetModeVoice' and method 'onBtSet_mode_voiceClick'");
    target.mBtnSetModeVoice = Utils.castView(view, R.id.btn_set_mode_voice, "field 'mBtnSetModeVoice'", Button.class);
    view2131362042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtSet_mode_voiceClick(p0);
      }
    });
    target.mRecordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'mRecordLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_more, "field 'mBtMore' and method 'onBtMoreClick'");
    target.mBtMore = Utils.castView(view, R.id.bt_more, "field 'mBtMore'", Button.class);
    view2131362010 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtMoreClick(p0);
      }
    });
    target.mSlBottomMore = Utils.findRequiredViewAsType(source, R.id.sl_bottom_more, "field 'mSlBottomMore'", ScrollView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", TextView.class);
    target.mEtSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'mEtSendmessage'", PasteEditText.class);
    target.mFlInput = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'mFlInput'", FrameLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mLlBottomMediaArea = Utils.findRequiredViewAsType(source, R.id.ll_bottom_media_area, "field 'mLlBottomMediaArea'", LinearLayout.class);
    target.mTvBtnComment = Utils.findRequiredViewAsType(source, R.id.tv_btn_publish_comment, "field 'mTvBtnComment'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.mRlEditBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_edit_bottom_bar, "field 'mRlEditBottomBar'", RelativeLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HwDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoShowView = null;
    target.mPicShowView = null;
    target.mIvVoice = null;
    target.mIvVoiceDel = null;
    target.mRlVoiceUp = null;
    target.mRecordView = null;
    target.mLayout03 = null;
    target.mBtnSetModeVoice = null;
    target.mRecordLayout = null;
    target.mBtMore = null;
    target.mSlBottomMore = null;
    target.mBtnSend = null;
    target.mEtSendmessage = null;
    target.mFlInput = null;
    target.mLlMain = null;
    target.mLlBottomMediaArea = null;
    target.mTvBtnComment = null;
    target.mListView = null;
    target.mRlEditBottomBar = null;
    target.mProgressLayout = null;

    view2131362042.setOnClickListener(null);
    view2131362042 = null;
    view2131362010.setOnClickListener(null);
    view2131362010 = null;
  }
}
