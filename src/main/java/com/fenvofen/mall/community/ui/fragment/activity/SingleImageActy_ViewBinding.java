/*
 * Connects SingleImageActy's image, progress bar and menu icon fields to the views with matching
 * ids, and releases them in unbind. The one-argument constructor searches from the window's decor
 * view, so the content view must already be set. A missing id or wrong type throws an exception
 * naming the field. A second unbind call throws IllegalStateException.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.jxm_content.widget.photoview.EasePhotoView;

public class SingleImageActy_ViewBinding implements Unbinder {
  private SingleImageActy target;

  @UiThread
  public SingleImageActy_ViewBinding(SingleImageActy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleImageActy_ViewBinding(SingleImageActy target, View source) {
    this.target = target;

    // The view is looked up as EasePhotoView, so the layout's R.id.image must be that class or a
    // subclass.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", EasePhotoView.class);
    target.pbLoadLocal = Utils.findRequiredViewAsType(source, R.id.pb_load_local, "field 'pbLoadLocal'", ProgressBar.class);
    target.doodleMenu = Utils.findRequiredViewAsType(source, R.id.doodle_menu, "field 'doodleMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleImageActy target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.pbLoadLocal = null;
    target.doodleMenu = null;
  }
}
