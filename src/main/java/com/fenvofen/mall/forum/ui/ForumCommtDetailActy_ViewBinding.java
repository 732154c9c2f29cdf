/*
 * Connects ForumCommtDetailActy's view fields to views in its layout. It also routes clicks on the
 * more button and the voice-mode button to onBtMoreClick and onBtSet_mode_voiceClick. unbind
 * reverses this by clearing every field and detaching both click listeners, and it works only
 * once.
 */
package com.fenvofen.mall.forum.ui;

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
import com.fenvofen.mall.forum.R;

public class ForumCommtDetailActy_ViewBinding implements Unbinder {
  private ForumCommtDetailActy target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still detach
   * their listeners. The voice-mode button has no field on the target at all.
   */
  private View view2131689843;

  private View view2131689842;

  @UiThread
  public ForumCommtDetailActy_ViewBinding(ForumCommtDetailActy target) {
    // Searches from the window's decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumCommtDetailActy_ViewBinding(final ForumCommtDetailActy target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.etSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'etSendmessage'", PasteEditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lvVideo'", NoScrollGridView.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", NoScrollGridView.class);
    View view;
    // The more button is looked up once and used both as the btMore field and as the click source,
    // so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.bt_more, "field 'btMore' and method 'onBtMoreClick'");
    target.btMore = Utils.castView(view, R.id.bt_more, "field 'btMore'", Button.class);
    view2131689843 = view;
    // The debouncing listener drops further clicks until the main thread has run its next queued
    // task. A quick double tap therefore calls onBtMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtMoreClick(clickedView);
      }
    });
    target.slBottomMore = Utils.findRequiredViewAsType(source, R.id.sl_bottom_more, "field 'slBottomMore'", ScrollView.class);
    target.ivStarBtn = Utils.findRequiredViewAsType(source, R.id.iv_star_btn, "field 'ivStarBtn'", ImageView.class);
    target.tvStarBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_star_btn1, "field 'tvStarBtn1'", TextView.class);
    target.rlStar = Utils.findRequiredViewAsType(source, R.id.rlStar, "field 'rlStar'", RelativeLayout.class);
    target.tvComment1 = Utils.findRequiredViewAsType(source, R.id.tv_comment1, "field 'tvComment1'", TextView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rlComment, "field 'rlComment'", RelativeLayout.class);
    target.llBottomTopbar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_topbar, "field 'llBottomTopbar'", LinearLayout.class);
    target.editBottombar = Utils.findRequiredViewAsType(source, R.id.edit_bottombar, "field 'editBottombar'", LinearLayout.class);
    target.layout03 = Utils.findRequiredViewAsType(source, R.id.layout03, "field 'layout03'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.record_layout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'record_layout'", FrameLayout.class);
    target.rl_voice_up = Utils.findRequiredViewAsType(source, R.id.rl_voice_up, "field 'rl_voice_up'", RelativeLayout.class);
    target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    target.vote_voice_del = Utils.findRequiredViewAsType(source, R.id.vote_voice_del, "field 'vote_voice_del'", ImageView.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'", RecordView.class);
    target.ll_bottom_media_area = Utils.findRequiredViewAsType(source, R.id.ll_bottom_media_area, "field 'll_bottom_media_area'", LinearLayout.class);
    // This button is required in the layout only for its click handler and is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_set_mode_voice, "method 'onBtSet_mode_voiceClick'");
    view2131689842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtSet_mode_voiceClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumCommtDetailActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind throws rather than
    // clearing again.
    this.target = null;

    target.mListView = null;
    target.etSendmessage = null;
    target.btnSend = null;
    target.lvVideo = null;
    target.myGrid = null;
    target.btMore = null;
    target.slBottomMore = null;
    target.ivStarBtn = null;
    target.tvStarBtn1 = null;
    target.rlStar = null;
    target.tvComment1 = null;
    target.rlComment = null;
    target.llBottomTopbar = null;
    target.editBottombar = null;
    target.layout03 = null;
    target.bottomBar = null;
    target.llMain = null;
    target.progressLayout = null;
    target.record_layout = null;
    target.rl_voice_up = null;
    target.iv_voice = null;
    target.vote_voice_del = null;
    target.recordView = null;
    target.ll_bottom_media_area = null;

    // Removing the listeners releases their hold on the activity, which each anonymous listener
    // keeps through the captured target.
    view2131689843.setOnClickListener(null);
    view2131689843 = null;
    view2131689842.setOnClickListener(null);
    view2131689842 = null;
  }
}
