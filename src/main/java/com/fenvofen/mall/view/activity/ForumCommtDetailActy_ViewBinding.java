/*
 * Binds the post-detail screen's views to the activity: the pull list, message input and send
 * button, two media grids, the star and comment bar, the bottom panels and the voice-record area.
 * It also routes the more button and the voice-mode button to handler methods. Lookups run in
 * order and stop at the first missing or mistyped id, so an exception leaves earlier fields set
 * and later ones untouched. The bt_more view is both a field and a click source, while the
 * voice-mode view has only a handler. unbind nulls every field and detaches both listeners, and it
 * may run only once.
 */
package com.fenvofen.mall.view.activity;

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
import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.NoScrollGridView;
import com.fenvofen.mall.utils.view.PasteEditText;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.fenvofen.mall.utils.view.RecordView;

public class ForumCommtDetailActy_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private ForumCommtDetailActy target;

  /**
   * Holds the bt_more view so unbind can remove its listener.
   */
  private View view2131296418;

  /**
   * Holds the voice-mode button, which has no field in the activity, so this is the binding's only
   * reference to it.
   */
  private View view2131296477;

  @UiThread
  public ForumCommtDetailActy_ViewBinding(ForumCommtDetailActy target) {
    // The decor view is used as the lookup root, which needs the activity's content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumCommtDetailActy_ViewBinding(final ForumCommtDetailActy target, View source) {
    this.target = target;

    // Reused for the two views that get click listeners.
    View view;
    // Each required lookup throws with the quoted field name if the id is absent or the type does
    // not match.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.etSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'etSendmessage'", PasteEditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    // The grid, input and record types here come from the app's utils.view package, so the layout
    // must declare these exact classes or the type check fails.
    target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lvVideo'", NoScrollGridView.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", NoScrollGridView.class);
    // A single lookup serves both the field and the handler, and the description names both so an
    // error points at either use.
    view = Utils.findRequiredView(source, R.id.bt_more, "field 'btMore' and method 'onBtMoreClick'");
    // castView checks the type separately, so the same View object becomes the field and also gets
    // the listener below.
    target.btMore = Utils.castView(view, R.id.bt_more, "field 'btMore'", Button.class);
    view2131296418 = view;
    // Debounced clicks on bt_more are forwarded, with the clicked view, to onBtMoreClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtMoreClick(p0);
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
    // Only a handler is bound here, and no field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_set_mode_voice, "method 'onBtSet_mode_voiceClick'");
    view2131296477 = view;
    // Debounced clicks on the voice-mode button go to onBtSet_mode_voiceClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtSet_mode_voiceClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumCommtDetailActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call throws instead of running twice.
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

    // Removing each listener drops its captured target from the view before the reference itself
    // is released.
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
  }
}
