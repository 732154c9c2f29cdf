/*
 * Binds a PcLivePortraitViewManager to its portrait layout. The constructor finds each required
 * view under a root by resource id, assigns it to the manager's fields and installs click
 * listeners on eight of them. Six of those clicks go to the manager's onClick, the full-screen
 * button goes to showLandscapeLayout, and the document full-screen button goes to showFullDoc. The
 * clickable views are also kept here, so that unbind, which works only once, can remove their
 * listeners after nulling the manager's fields.
 */
package com.fenvofen.liveclass.ccLive.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.liveclass.R;

public class PcLivePortraitViewManager_ViewBinding implements Unbinder {
  /**
   * Manager being bound. unbind nulls this field, and a null value makes any further unbind call
   * throw.
   */
  private PcLivePortraitViewManager target;

  /**
   * These eight fields exist only so unbind can detach the listeners set in the constructor.
   * rtcView here is distinct from the manager's rtcView field.
   */
  private View closeView;
  private View announceView;
  private View changeAudioVideoView;
  private View barrageView;
  private View fullScreenView;
  private View rtcView;
  private View changeLineView;
  private View docFullView;

  /**
   * Views are looked up in a fixed order. A missing id or a view of the wrong class makes the
   * helper throw with the quoted description, and fields assigned before that point remain set on
   * the manager. Listeners capture the final target parameter, not this.target.
   */
  @UiThread
  public PcLivePortraitViewManager_ViewBinding(final PcLivePortraitViewManager target,
      View source) {
    this.target = target;

    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_portrait_live_top_layout, "field 'mTopLayout'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_portrait_live_close, "field 'ivPortraitLiveClose' and method 'onClick'");
    target.ivPortraitLiveClose = Utils.castView(view, R.id.iv_portrait_live_close, "field 'ivPortraitLiveClose'", ImageView.class);
    closeView = view;
    // The debouncing listener shares one gate with every other such listener. Once a click is
    // accepted, further clicks on any of them are ignored until the main thread re-enables the
    // gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_portrait_live_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_portrait_live_announce, "field 'tvPortraitLiveAnnounce' and method 'onClick'");
    target.tvPortraitLiveAnnounce = Utils.castView(view, R.id.tv_portrait_live_announce, "field 'tvPortraitLiveAnnounce'", TextView.class);
    announceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAnnounceNew = Utils.findRequiredViewAsType(source, R.id.iv_portrait_announce_new, "field 'ivAnnounceNew'", ImageView.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_portrait_live_right_layout, "field 'mRightLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_portrait_live_change_audio_video, "field 'ivChangeAudioVideo' and method 'onClick'");
    target.ivChangeAudioVideo = Utils.castView(view, R.id.iv_portrait_live_change_audio_video, "field 'ivChangeAudioVideo'", ImageView.class);
    changeAudioVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_portrait_live_barrage, "field 'ivPortraitLiveBarrage' and method 'onClick'");
    target.ivPortraitLiveBarrage = Utils.castView(view, R.id.iv_portrait_live_barrage, "field 'ivPortraitLiveBarrage'", ImageView.class);
    barrageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The full-screen button is the one click target here that goes to showLandscapeLayout rather
    // than onClick. The manager still gets a field for it.
    view = Utils.findRequiredView(source, R.id.iv_portrait_live_full, "field 'ivFullScreen' and method 'showLandscapeLayout'");
    target.ivFullScreen = Utils.castView(view, R.id.iv_portrait_live_full, "field 'ivFullScreen'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLandscapeLayout(p0);
      }
    });
    // mLeftLayout is a field-only binding with no listener, so unbind just nulls it.
    target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.ll_portrait_live_left_layout, "field 'mLeftLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_portrait_live_rtc, "field 'rtcView' and method 'onClick'");
    target.rtcView = Utils.castView(view, R.id.iv_portrait_live_rtc, "field 'rtcView'", ImageView.class);
    rtcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_portrait_live_change_line, "field 'ivPortraitLiveChangeLine' and method 'onClick'");
    target.ivPortraitLiveChangeLine = Utils.castView(view, R.id.iv_portrait_live_change_line, "field 'ivPortraitLiveChangeLine'", ImageView.class);
    changeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last two field bindings have no listeners. Both ids must still exist in the portrait
    // layout.
    target.tvPortraitLiveUserCount = Utils.findRequiredViewAsType(source, R.id.tv_portrait_live_user_count, "field 'tvPortraitLiveUserCount'", TextView.class);
    target.rlPcPortraitLayout = Utils.findRequiredViewAsType(source, R.id.rl_pc_portrait_layout, "field 'rlPcPortraitLayout'", RelativeLayout.class);
    // The document full-screen view is bound for its click only. The manager has no field for it,
    // so docFullView is the only kept reference, and its click goes to showFullDoc.
    view = Utils.findRequiredView(source, R.id.iv_portrait_doc_full, "method 'showFullDoc'");
    docFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFullDoc(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PcLivePortraitViewManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every view field the constructor assigned on the manager. Any manager code that runs
    // after unbind must cope with these being null.
    target.mTopLayout = null;
    target.ivPortraitLiveClose = null;
    target.mTitle = null;
    target.tvPortraitLiveAnnounce = null;
    target.ivAnnounceNew = null;
    target.mRightLayout = null;
    target.ivChangeAudioVideo = null;
    target.ivPortraitLiveBarrage = null;
    target.ivFullScreen = null;
    target.mLeftLayout = null;
    target.rtcView = null;
    target.ivPortraitLiveChangeLine = null;
    target.tvPortraitLiveUserCount = null;
    target.rlPcPortraitLayout = null;

    // Detaching each listener drops the view's link to the anonymous listener, and through it to
    // the manager. Nulling the local field then releases this object's hold on the view.
    closeView.setOnClickListener(null);
    closeView = null;
    announceView.setOnClickListener(null);
    announceView = null;
    changeAudioVideoView.setOnClickListener(null);
    changeAudioVideoView = null;
    barrageView.setOnClickListener(null);
    barrageView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    rtcView.setOnClickListener(null);
    rtcView = null;
    changeLineView.setOnClickListener(null);
    changeLineView = null;
    docFullView.setOnClickListener(null);
    docFullView = null;
  }
}
