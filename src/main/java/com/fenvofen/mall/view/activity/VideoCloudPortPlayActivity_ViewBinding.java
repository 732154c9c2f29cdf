/*
 * Binds the seven @BindView fields of VideoCloudPortPlayActivity to views under a root view and
 * nulls them again in unbind. The one-argument constructor uses the activity's window decor view
 * as that root. Once unbind has run, the views used by onClick and the playback listeners read
 * null.
 */
package com.fenvofen.mall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;

public class VideoCloudPortPlayActivity_ViewBinding implements Unbinder {
  private VideoCloudPortPlayActivity target;

  @UiThread
  public VideoCloudPortPlayActivity_ViewBinding(VideoCloudPortPlayActivity target) {
    // The decor view covers the whole window, so the activity's content must be set before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCloudPortPlayActivity_ViewBinding(VideoCloudPortPlayActivity target, View source) {
    this.target = target;

    // This throws if the id is missing, or if the view found is not the class passed in. The
    // quoted field name appears in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'videoView'", FLVideoView.class);
    target.tv_isexit = Utils.findRequiredViewAsType(source, R.id.tv_isexit, "field 'tv_isexit'", TextView.class);
    target.end_view = Utils.findRequiredViewAsType(source, R.id.end_view, "field 'end_view'", LinearLayout.class);
    target.back_finish = Utils.findRequiredViewAsType(source, R.id.back_finish, "field 'back_finish'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.tv_replay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'tv_replay'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCloudPortPlayActivity target = this.target;
    // A second unbind throws here, because the target reference was already cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tv_isexit = null;
    target.end_view = null;
    target.back_finish = null;
    target.back = null;
    target.tv_replay = null;
    target.pb = null;
  }
}
