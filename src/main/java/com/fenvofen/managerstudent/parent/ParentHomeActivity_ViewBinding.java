/*
 * Binds the home screen's single image to mImg_app1 by id when constructed, and nulls it in
 * unbind; a second unbind throws.
 */
package com.fenvofen.managerstudent.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.managerstudent.R;

public class ParentHomeActivity_ViewBinding implements Unbinder {
  private ParentHomeActivity target;

  @UiThread
  public ParentHomeActivity_ViewBinding(ParentHomeActivity target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentHomeActivity_ViewBinding(ParentHomeActivity target, View source) {
    this.target = target;

    target.mImg_app1 = Utils.findRequiredViewAsType(source, R.id.img_app1, "field 'mImg_app1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a later unbind finds it null and throws.
    this.target = null;

    target.mImg_app1 = null;
  }
}
