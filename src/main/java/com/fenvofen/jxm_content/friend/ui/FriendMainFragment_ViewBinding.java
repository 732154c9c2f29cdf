package com.fenvofen.jxm_content.friend.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.SegmentControl;
import com.fenvofen.jxm_content.R;

public class FriendMainFragment_ViewBinding implements Unbinder {
  private FriendMainFragment target;

  @UiThread
  public FriendMainFragment_ViewBinding(FriendMainFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.segmentControl = Utils.findRequiredViewAsType(source, R.id.segmentControl, "field 'segmentControl'", SegmentControl.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.addActy = Utils.findRequiredViewAsType(source, R.id.addActy, "field 'addActy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.segmentControl = null;
    target.container = null;
    target.addActy = null;
  }
}
