/*
 * Binds the competition-detail screen's views to the activity: the pull list, message input and
 * send button, two media grids, the bottom panels and the voice-record area. It also routes the
 * more button and the voice-mode button to handler methods. Unlike the comment-detail binding it
 * sets no star or comment bar fields, and its grid, input, progress and record types come from the
 * widget and audio library packages. unbind nulls each field and detaches both listeners, and a
 * second call throws.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.fulanwidget.scrollView.NoScrollGridView;
import com.fenvofen.fulanwidget.TextView.PasteEditText;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.fl.audio.RecordView;

public class ForumCompetionDetailActy_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as released.
   */
  private ForumCompetionDetailActy target;

  /**
   * Kept only to detach the bt_more listener in unbind.
   */
  private View view2131296418;

  /**
   * The voice-mode button has no field on the activity, so this field is the binding's only handle
   * to it.
   */
  private View view2131296477;

  @UiThread
  public ForumCompetionDetailActy_ViewBinding(ForumCompetionDetailActy target) {
    // Searches from the decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumCompetionDetailActy_ViewBinding(final ForumCompetionDetailActy target, View source) {
    this.target = target;

    View view;
    // Lookups stop at the first missing or mistyped id with an exception naming the field, leaving
    // the remaining fields unset.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
    target.etSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'etSendmessage'", PasteEditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    // The layout's views must be the library's NoScrollGridView class, or the type check throws.
    target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lvVideo'", NoScrollGridView.class);
    target.myGrid = Utils.findRequiredViewAsType(source, R.id.myGrid, "field 'myGrid'", NoScrollGridView.class);
    // One lookup is used for both the btMore field and the onBtMoreClick handler.
    view = Utils.findRequiredView(source, R.id.bt_more, "field 'btMore' and method 'onBtMoreClick'");
    // castView verifies the Button type on the already-found view instead of searching again.
    target.btMore = Utils.castView(view, R.id.bt_more, "field 'btMore'", Button.class);
    view2131296418 = view;
    // The debouncing listener filters rapid repeat clicks before calling onBtMoreClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtMoreClick(p0);
      }
    });
    target.slBottomMore = Utils.findRequiredViewAsType(source, R.id.sl_bottom_more, "field 'slBottomMore'", ScrollView.class);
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
    // This view gets a handler but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_set_mode_voice, "method 'onBtSet_mode_voiceClick'");
    view2131296477 = view;
    // Debounced clicks on the voice-mode button go to onBtSet_mode_voiceClick with the clicked
    // view.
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
    ForumCompetionDetailActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call throws.
    this.target = null;

    target.mListView = null;
    target.etSendmessage = null;
    target.btnSend = null;
    target.lvVideo = null;
    target.myGrid = null;
    target.btMore = null;
    target.slBottomMore = null;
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

    // Detaching the listeners releases the anonymous listeners that capture target, and then the
    // held views are dropped.
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
  }
}
